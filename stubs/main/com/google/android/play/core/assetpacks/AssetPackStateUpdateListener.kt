// Stand-in for Play asset delivery, which no registry here serves: told of each pack state change.
package com.google.android.play.core.assetpacks

fun interface AssetPackStateUpdateListener {
    fun onStateUpdate(state: AssetPackState)
}
