// Stand-in for Play asset delivery, which no registry here serves: where a delivered pack's assets are.
package com.google.android.play.core.assetpacks

class AssetPackLocation(private val assetsPath: String) {
    fun assetsPath() = assetsPath
}
