/*
 * Drives PracticalVideosRepoImpl with the first car video section, checking which pack each video
 * plays from and which DownloadState values subscribers see. One test uses the Play asset pack
 * manager wrapper, and another adds a purchased product and no network. A third feeds failing
 * tasks and hand-made pack states through a wrapper that captures the state listener, and the last
 * uses the app module's own repository. Results posted to the main looper appear only once idle()
 * drains it.
 */
package com.midenia.refactoring.data.practical_videos

import android.net.ConnectivityManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.assetpacks.AssetPackException
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStates
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.access.PurchasedItems
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.asset_packs.InsufficientStorageError
import com.midenia.refactoring.data.asset_packs.NetworkError
import com.midenia.refactoring.data.asset_packs.RecordingAnalytics
import com.midenia.refactoring.data.asset_packs.SimpleError
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.hpt.video.AssetPackManagerWrapper
import com.midenia.refactoring.data.hpt.video.AssetPackManagerWrapperImpl
import com.midenia.theorytest.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PracticalVideosRepoImplTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val module = app.appModule
    private val analytics = RecordingAnalytics()
    /**
     * The tests expect three videos here: the first bundled in the app assets, the second in the
     * practical_car_lite pack and the third in practical_car_full.
     */
    private val videos = CarsPracticalVideosProvider.sections[0].videos
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Each call builds a fresh repository that shares the module's config and logger but reports
     * into this test's RecordingAnalytics.
     */
    private fun repo(wrapper: AssetPackManagerWrapper = AssetPackManagerWrapperImpl(AssetPackManagerFactory.getInstance(app)), access: AccessService = module.accessService) =
        PracticalVideosRepoImpl(module.config, wrapper, access, module.logger, analytics, CarsPracticalVideosProvider, app)
    /**
     * Expected location of an extracted pack: assetpacks/<pack>/assets inside the app's files
     * directory.
     */
    private fun path(pack: String) = StoragePath(File(app.filesDir, "assetpacks/$pack/assets").path)

    /**
     * Returns the same task for both fetch and getPackStates and reports no pack location. It
     * keeps the registered listener so a test can push AssetPackState updates by hand.
     */
    class SingleTaskAssetPackManagerWrapper(private val task: Task<AssetPackStates>) : AssetPackManagerWrapper {
        lateinit var listener: AssetPackStateUpdateListener
        override fun getPackLocation(packName: String) = null
        override fun fetch(packs: List<String>) = task
        override fun getPackStates(packs: List<String>) = task
        override fun registerListener(listener: AssetPackStateUpdateListener) { this.listener = listener }
    }

    @Test
    fun downloadsLitePacksFromTheStore() {
        val repo = repo()
        assertEquals(CarsPracticalVideosProvider.sections, repo.sections())
        assertSame(videos[1], repo.getVideoByName("Parallel parking"))
        assertNull(repo.getVideoPath(videos[1]))
        assertFalse(repo.isDownloadCompleted())
        idle()
        val states = repo.subscribeForDownloadStates().test()
        repo.downloadPacks()
        idle()
        // Without a purchase only the lite pack is fetched, so one DownloadCompleted arrives and
        // the third video still has no path.
        states.assertValues(DownloadCompleted)
        assertEquals(listOf(AssetsPath, path("practical_car_lite"), null), videos.map(repo::getVideoPath))
        assertTrue(repo.isDownloadCompleted())
    }

    @Test
    fun purchaseFetchesFullOnDemandPacksWithProgress() {
        val access = mock(AccessService::class.java)
        `when`(access.purchasedItems()).thenReturn(PurchasedItems(setOf(Product.PracticalVideos)))
        // With no active network the first state is a network failure, yet the download still goes
        // on to two 0.5 progress updates and completion.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val repo = repo(access = access)
        idle()
        val states = repo.subscribeForDownloadStates().test()
        repo.downloadPacks()
        idle()
        states.assertValues(DownloadFailed(NetworkError), DownloadInProgress(0.5f), DownloadInProgress(0.5f), DownloadCompleted)
        assertEquals(listOf(AssetsPath, path("practical_car_lite"), path("practical_car_full")), videos.map(repo::getVideoPath))
        assertFalse(File(app.filesDir, "assetpacks/practical_car_base").exists())
    }

    @Test
    fun failuresAreReportedLoggedAndTracked() {
        val states = mutableListOf<DownloadState>()
        // Both this repository's fetch and state tasks fail with -10 and the message "full". It
        // subscribes after downloadPacks and still receives those failures.
        repo(SingleTaskAssetPackManagerWrapper(Tasks.forException(AssetPackException(-10, "full")))).run { downloadPacks(); subscribeForDownloadStates().subscribe { states += it } }
        val wrapper = SingleTaskAssetPackManagerWrapper(Tasks.forResult(AssetPackStates(mutableMapOf())))
        repo(wrapper).subscribeForDownloadStates().subscribe { states += it }
        idle()
        // Lite-pack error codes -10, -6 and -2 each become a failure state and a tracked error. -2
        // has no fixed error type, so its text is "Error: -2".
        listOf(-10, -6, -2).forEach { wrapper.listener.onStateUpdate(AssetPackState("practical_car_lite", 3, it, 0, 1)) }
        // An update for a pack the repository does not use adds neither a state nor an analytics
        // event.
        wrapper.listener.onStateUpdate(AssetPackState("other", 3, -6, 0, 1))
        // Two identical full-pack updates yield a single DownloadWaitForWifi.
        repeat(2) { wrapper.listener.onStateUpdate(AssetPackState("practical_car_full", 4, 0, 0, 1)) }
        assertEquals(List(4) { DownloadFailed(InsufficientStorageError) } + listOf(DownloadFailed(NetworkError), DownloadFailed(SimpleError("Error: -2")), DownloadWaitForWifi), states)
        // Three events carry the failed task's message, while the listener errors carry the named
        // code label instead.
        assertEquals(List(3) { "full" } + listOf("INSUFFICIENT_STORAGE (-10)", "NETWORK_ERROR (-6)", "PACK_UNAVAILABLE (-2)"),
            analytics.events.map { it.attributes["error"] })
        assertTrue(ShadowLog.getLogsForTag("Logger").any { it.msg == "Practical download packs: code (-10) full" })
    }

    @Test
    fun appsFakeWrapperFetchesNothing() {
        // The app module's repository produces nothing on download: no state is emitted and only
        // the bundled first video has a path.
        val repo = module.practicalVideosRepo
        val states = repo.subscribeForDownloadStates().test()
        repo.downloadPacks()
        idle()
        states.assertNoValues()
        assertEquals(listOf(AssetsPath, null, null), videos.map(repo::getVideoPath))
        assertFalse(repo.isDownloadCompleted())
    }
}
