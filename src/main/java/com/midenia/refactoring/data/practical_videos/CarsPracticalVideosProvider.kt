/*
 * Defines the car practical videos: one section of three videos, each in its own pack. The lite
 * set is the base and lite packs, and the full set adds the full pack, so only the full set holds
 * "Emergency stop".
 */
package com.midenia.refactoring.data.practical_videos

/**
 * These are file-private, so the forklift provider can reuse the same names.
 */
private val installTimePack = PracticalAssetPack("practical_car_base", AssetPackType.InstallTime)
private val litePack = PracticalAssetPack("practical_car_lite", AssetPackType.OnDemand)
private val fullPack = PracticalAssetPack("practical_car_full", AssetPackType.OnDemand)

object CarsPracticalVideosProvider : PracticalVideosProvider(
    sections = listOf(
        PracticalSection(
            "Manoeuvres",
            listOf(
                PracticalVideoInfo("Moving off", installTimePack),
                PracticalVideoInfo("Parallel parking", litePack),
                PracticalVideoInfo("Emergency stop", fullPack),
            )
        )
    ),
    liteAssetPacks = listOf(installTimePack, litePack),
    fullAssetPacks = listOf(installTimePack, litePack, fullPack)
)
