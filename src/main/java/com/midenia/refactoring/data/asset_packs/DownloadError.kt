/*
 * Lists why an asset-pack download can fail: storage, network, or a message.
 */
package com.midenia.refactoring.data.asset_packs

sealed class DownloadError

object InsufficientStorageError : DownloadError()

object NetworkError : DownloadError()

data class SimpleError(val message: String) : DownloadError()
