/*
 * Lists four asset pack calls; AssetPackManagerWrapperImpl forwards them to Play's
 * AssetPackManager, and FakeAssetPackManagerWrapper returns empty results.
 */
package com.midenia.refactoring.data.hpt.video

import com.google.android.gms.tasks.Task
import com.google.android.play.core.assetpacks.AssetPackLocation
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStates

interface AssetPackManagerWrapper {
    /**
     * Null when the pack isn't on the device.
     */
    fun getPackLocation(packName: String): AssetPackLocation?

    fun fetch(packs: List<String>): Task<AssetPackStates>

    fun getPackStates(packs: List<String>): Task<AssetPackStates>

    fun registerListener(listener: AssetPackStateUpdateListener)
}
