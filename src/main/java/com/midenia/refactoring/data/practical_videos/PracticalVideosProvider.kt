package com.midenia.refactoring.data.practical_videos

/**
 * The practical videos of one app: its sections and the asset packs that hold them, lite (free)
 * and full (purchased).
 */
abstract class PracticalVideosProvider(
    val sections: List<PracticalSection>,
    val liteAssetPacks: List<PracticalAssetPack>,
    val fullAssetPacks: List<PracticalAssetPack>
) {
    val videosMap: Map<String, PracticalVideoInfo> =
        sections.flatMap { it.videos }.associateBy { it.name }
}
