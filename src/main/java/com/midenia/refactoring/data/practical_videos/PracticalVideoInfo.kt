/*
 * Names a practical video and the asset pack that holds it.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalVideoInfo(val name: String, val assetPack: PracticalAssetPack)
