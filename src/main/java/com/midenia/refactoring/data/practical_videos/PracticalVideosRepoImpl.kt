/*
 * Tracks the download of the practical-video Play asset packs and reports it as a stream of
 * DownloadState events. The packs required depend on whether practical videos were purchased, and
 * install-time packs are skipped because they are read straight from the app's assets. States
 * returned by getPackStates or fetch are cached in assetStates. The Play listener registered at
 * construction updates that cache one pack at a time and decides between failure, wait-for-Wi-Fi,
 * completion and progress events. All events go through one PublishSubject, so a subscriber
 * receives only events emitted after it subscribes.
 */
package com.midenia.refactoring.data.practical_videos

import android.content.Context
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.asset_packs.InsufficientStorageError
import com.midenia.refactoring.data.asset_packs.NetworkError
import com.midenia.refactoring.data.asset_packs.SimpleError
import com.midenia.refactoring.data.asset_packs.logDownloadError
import com.midenia.refactoring.data.asset_packs.toDownloadError
import com.midenia.refactoring.data.asset_packs.trackDownloadError
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.video.AssetPackManagerWrapper
import com.midenia.refactoring.utils.isNetworkAvailable
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PracticalVideosRepoImpl(
    val config: Config,
    val assetPackManager: AssetPackManagerWrapper,
    private val accessService: AccessService,
    val logger: Logger,
    val analytics: Analytics,
    val provider: PracticalVideosProvider,
    val context: Context,
) :
    PracticalVideosRepo {
    /**
     * This is declared above the init block so it is already assigned when registerListener sets
     * up callbacks that emit into it.
     */
    private val downloadEventsSubject = PublishSubject.create<DownloadState>()

    /**
     * Requests pack states and registers the listener as soon as the repo is built, so status
     * tracking does not wait for a subscriber.
     */
    init {
        registerListener()
    }

    /**
     * Stays null until a getPackStates or fetch call succeeds. While it is null, listener updates
     * are not cached and no progress can be computed.
     */
    private var assetStates: AssetPackStates? = null

    override fun sections(): List<PracticalSection> = provider.sections

    override fun getVideoByName(name: String): PracticalVideoInfo? {
        return provider.videosMap[name]
    }

    /**
     * getPackLocation yields null while an on-demand pack is not on the device, so the path is
     * null until that pack's download has finished.
     */
    override fun getVideoPath(info: PracticalVideoInfo): ClipPath? {
        return when (info.assetPack.type) {
            AssetPackType.InstallTime -> AssetsPath
            AssetPackType.OnDemand -> assetPackManager.getPackLocation(info.assetPack.id)
                ?.assetsPath()?.let { StoragePath(it) }
        }

    }

    /**
     * With nothing to download, for example when every needed pack is install-time, this returns
     * without emitting any event.
     */
    override fun downloadPacks() {
        val packs = packsToDownload()
        if (packs.isEmpty()) return

        // This emits a NetworkError failure from a local connectivity check, before Play Core
        // reports anything about the fetch.
        if (!isNetworkAvailable(context)) {
            logger.print("HPT download packs: NetworkError (checked programmatically)")
            downloadEventsSubject.onNext(DownloadFailed(NetworkError))
        }

        val onDemandFetchTask = assetPackManager.fetch(packs)

        // The states returned on success replace the cache and progress is recomputed. Later
        // status changes arrive through the listener from registerListener.
        onDemandFetchTask.addOnSuccessListener { assets ->
            assetStates = assets
            onAssetsDownloadStateUpdate()
        }.addOnFailureListener { exception ->
            val error = exception.toDownloadError()
            exception.logDownloadError(logger, "Practical download packs")
            exception.trackDownloadError(analytics, "Practical download packs")

            downloadEventsSubject.onNext(DownloadFailed(error))
        }
    }

    override fun subscribeForDownloadStates(): Observable<DownloadState> {
        // Requests the current pack states; results are emitted through downloadEventsSubject.
        getPackStates()

        return downloadEventsSubject
    }

    /**
     * Completion here means every required pack has a location on disk. For an empty pack list,
     * all returns true, so a user who needs only install-time packs counts as complete.
     */
    override fun isDownloadCompleted(): Boolean {
        val packs = packsToDownload()

        return packs.all { packName ->
            assetPackManager.getPackLocation(packName) != null
        }
    }

    /**
     * Limits the wait-for-Wi-Fi event to one emission per repo instance, because the flag is never
     * set back to false in this class.
     */
    private var waitForWifiShowed = false

    /**
     * Buyers get the full pack list and everyone else the lite one. Install-time entries are
     * removed and only pack ids are kept, since the Play calls take names.
     */
    private fun packsToDownload() =
        (if (accessService.purchasedItems().practicalVideos) provider.fullAssetPacks else provider.liteAssetPacks)
            .filter { it.type != AssetPackType.InstallTime }.map { it.id }


    private fun getPackStates() {
        val packs = packsToDownload()

        if (packs.isEmpty()) return

        assetPackManager.getPackStates(packs).addOnSuccessListener { states ->
            assetStates = states
            onAssetsDownloadStateUpdate()
        }.addOnFailureListener { exception ->
            val error = exception.toDownloadError()
            exception.logDownloadError(logger, "Practical get pack states")
            exception.trackDownloadError(analytics, "Practical get pack states")

            downloadEventsSubject.onNext(DownloadFailed(error))
        }
    }


    /**
     * A null map gives false. An empty map gives true, because all is true over no elements.
     */
    private fun Map<String, AssetPackState>?.isDownloadCompleted(): Boolean =
        this?.all { (_, state) -> state.status() == AssetPackStatus.COMPLETED } ?: false

    /**
     * Emits progress events only. Completion and failure events come from the listener, so nothing
     * is emitted when every practical pack is complete or any of them failed or is waiting for
     * Wi-Fi.
     */
    private fun onAssetsDownloadStateUpdate() {
        assetStates?.packStates()?.filterValues { packState ->
            isPracticalPack(packState.name())
        }?.let { stateMap ->
            if (stateMap.isEmpty()) return

            if (!stateMap.isDownloadCompleted()) {
                // A single failed or waiting pack suppresses progress for all packs, leaving the
                // listener's failure or Wi-Fi event as the state the user sees.
                val failedOrWaitingStates = stateMap.filterValues { state ->
                    state.status() == AssetPackStatus.FAILED || state.status() == AssetPackStatus.WAITING_FOR_WIFI
                }

                if (failedOrWaitingStates.isEmpty()) {
                    // For example, 30 MB of 120 MB gives 0.25, and a ratio of exactly 0 is not
                    // emitted.
                    val bytesDownloaded = stateMap.map { it.value.bytesDownloaded() }.sum()
                    val totalBytesToDownload = stateMap.map { it.value.totalBytesToDownload() }.sum()

                    val progress = bytesDownloaded.toFloat() / totalBytesToDownload.toFloat()
                    if (progress != 0f) {
                        downloadEventsSubject.onNext(DownloadInProgress(progress))
                    }
                }
            }
        }
    }

    /**
     * Initial states are requested before the listener is attached, so both cache filling and live
     * updates start at construction.
     */
    private fun registerListener() {
        getPackStates()

        assetPackManager.registerListener { state ->
            if (isPracticalPack(state.name())) {
                // Updates the cached map in place so the completion and progress checks below see
                // this pack's latest state. Nothing is stored while the cache is still null.
                assetStates?.packStates()?.put(state.name(), state)

                when (state.status()) {
                    AssetPackStatus.FAILED -> {
                        // Storage and network codes map to their own error types. Any other code
                        // is wrapped in SimpleError with the raw code in its message.
                        val error = when (state.errorCode()) {
                            AssetPackErrorCode.INSUFFICIENT_STORAGE -> InsufficientStorageError
                            AssetPackErrorCode.NETWORK_ERROR -> NetworkError
                            else -> SimpleError("Error: ${state.errorCode()}")
                        }
                        logger.print("Practical AssetPackManager error: ${state.errorCode()}")
                        trackDownloadError(state.errorCode(), analytics, "Practical assetPackManager error")

                        downloadEventsSubject.onNext(DownloadFailed(error))
                    }

                    AssetPackStatus.WAITING_FOR_WIFI -> {
                        logger.print("practical video download wait for wifi")
                        if (waitForWifiShowed.not()) {
                            waitForWifiShowed = true
                            downloadEventsSubject.onNext(DownloadWaitForWifi)
                        }
                    }

                    else -> {
                        // This checks every pack in the cached map, not only practical ones. A
                        // null cache gives false and falls through to onAssetsDownloadStateUpdate,
                        // which then emits nothing.
                        if (assetStates?.packStates()
                                .isDownloadCompleted()
                        ) {
                            logger.print("practical video download completed")
                            downloadEventsSubject.onNext(DownloadCompleted)
                        } else {
                            onAssetsDownloadStateUpdate()
                        }
                    }
                }
            }
        }
    }
    /**
     * Membership is judged against the full pack list, so a lite pack id counts only if it also
     * appears there.
     */
    private fun isPracticalPack(name: String) = provider.fullAssetPacks.any { it.id == name }
}
