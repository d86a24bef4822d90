package com.midenia.refactoring.data.hpt.video

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.assetpacks.AssetPackLocation
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStates

/**
 * For apps whose packs are never fetched: no pack has a location and no state is reported.
 */
class FakeAssetPackManagerWrapper : AssetPackManagerWrapper {
    override fun getPackLocation(packName: String): AssetPackLocation? = null

    override fun fetch(packs: List<String>): Task<AssetPackStates> = Tasks.forResult(AssetPackStates(mutableMapOf()))

    override fun getPackStates(packs: List<String>): Task<AssetPackStates> = fetch(packs)

    override fun registerListener(listener: AssetPackStateUpdateListener) {}
}
