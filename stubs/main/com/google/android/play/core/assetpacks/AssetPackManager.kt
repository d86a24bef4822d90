// Stand-in for Play asset delivery, which no registry here serves: the pack manager the app calls.
package com.google.android.play.core.assetpacks

import com.google.android.gms.tasks.Task

interface AssetPackManager {
    fun getPackLocation(packName: String): AssetPackLocation?

    fun fetch(packNames: List<String>): Task<AssetPackStates>

    fun getPackStates(packNames: List<String>): Task<AssetPackStates>

    fun registerListener(listener: AssetPackStateUpdateListener)
}
