// Stand-in for Play asset delivery, which no registry here serves: the state of one pack.
package com.google.android.play.core.assetpacks

class AssetPackState(
    private val name: String,
    private val status: Int,
    private val errorCode: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long
) {
    fun name() = name

    fun status() = status

    fun errorCode() = errorCode

    fun bytesDownloaded() = bytesDownloaded

    fun totalBytesToDownload() = totalBytesToDownload
}
