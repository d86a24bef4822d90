// Stand-in for Play asset delivery, which no registry here serves: the error codes the app reads.
package com.google.android.play.core.assetpacks.model

object AssetPackErrorCode {
    const val NETWORK_ERROR = -6
    const val INSUFFICIENT_STORAGE = -10
}
