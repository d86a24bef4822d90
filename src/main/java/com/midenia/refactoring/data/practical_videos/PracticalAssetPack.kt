/*
 * Pairs an asset pack id with its delivery type.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalAssetPack(val id: String, val type: AssetPackType)
