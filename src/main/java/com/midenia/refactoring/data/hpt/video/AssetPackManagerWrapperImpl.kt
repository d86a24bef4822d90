/*
 * Passes each call straight to the wrapped AssetPackManager with no added logic. The tasks, pack
 * locations and listener callbacks are therefore exactly what Play Asset Delivery gives. It is the
 * counterpart of FakeAssetPackManagerWrapper.
 */
package com.midenia.refactoring.data.hpt.video

import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener

class AssetPackManagerWrapperImpl(private val assetPackManager: AssetPackManager) : AssetPackManagerWrapper {
    override fun getPackLocation(packName: String) = assetPackManager.getPackLocation(packName)

    override fun fetch(packs: List<String>) = assetPackManager.fetch(packs)

    override fun getPackStates(packs: List<String>) = assetPackManager.getPackStates(packs)

    override fun registerListener(listener: AssetPackStateUpdateListener) {
        assetPackManager.registerListener(listener)
    }
}
