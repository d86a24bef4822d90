/*
 * Marks a pack as shipped at install or downloaded on demand.
 */
package com.midenia.refactoring.data.practical_videos

enum class AssetPackType {
    InstallTime,
    OnDemand,
}
