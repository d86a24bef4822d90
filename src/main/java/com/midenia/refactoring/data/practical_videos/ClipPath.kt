package com.midenia.refactoring.data.practical_videos

/**
 * Where a clip is read from: the app's assets, or a folder in storage.
 */
sealed class ClipPath

object AssetsPath : ClipPath()

data class StoragePath(val path: String) : ClipPath()
