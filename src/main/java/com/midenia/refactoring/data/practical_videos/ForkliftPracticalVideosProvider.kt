/*
 * Defines the forklift practical videos in one section. The base and lite packs make up the lite
 * set, and only the full set adds the pack holding "Stacking".
 */
package com.midenia.refactoring.data.practical_videos

/**
 * These are file-private, so the names don't clash with the car provider's packs.
 */
private val installTimePack = PracticalAssetPack("practical_forklift_base", AssetPackType.InstallTime)
private val litePack = PracticalAssetPack("practical_forklift_lite", AssetPackType.OnDemand)
private val fullPack = PracticalAssetPack("practical_forklift_full", AssetPackType.OnDemand)

object ForkliftPracticalVideosProvider : PracticalVideosProvider(
    sections = listOf(
        PracticalSection(
            "Forklift handling",
            listOf(
                PracticalVideoInfo("Pre-use checks", installTimePack),
                PracticalVideoInfo("Lifting a load", litePack),
                PracticalVideoInfo("Stacking", fullPack),
            )
        )
    ),
    liteAssetPacks = listOf(installTimePack, litePack),
    fullAssetPacks = listOf(installTimePack, litePack, fullPack)
)
