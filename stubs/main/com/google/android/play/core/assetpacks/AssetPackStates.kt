// Stand-in for Play asset delivery, which no registry here serves: the states of requested packs, by name.
package com.google.android.play.core.assetpacks

class AssetPackStates(private val packStates: MutableMap<String, AssetPackState>) {
    fun packStates() = packStates
}
