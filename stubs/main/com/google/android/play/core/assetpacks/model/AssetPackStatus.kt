// Stand-in for Play asset delivery, which no registry here serves: the pack statuses.
package com.google.android.play.core.assetpacks.model

object AssetPackStatus {
    const val NOT_INSTALLED = 0
    const val DOWNLOADING = 1
    const val COMPLETED = 2
    const val FAILED = 3
    const val WAITING_FOR_WIFI = 4
}
