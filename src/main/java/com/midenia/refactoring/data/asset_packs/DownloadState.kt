/*
 * Models an asset-pack download as completed, waiting for Wi-Fi, failed with a DownloadError, or
 * in progress.
 */
package com.midenia.refactoring.data.asset_packs

sealed class DownloadState

object DownloadCompleted : DownloadState()

object DownloadWaitForWifi : DownloadState()

data class DownloadFailed(val error: DownloadError) : DownloadState()

/**
 * progress runs from 0 to 1.
 */
data class DownloadInProgress(val progress: Float) : DownloadState()
