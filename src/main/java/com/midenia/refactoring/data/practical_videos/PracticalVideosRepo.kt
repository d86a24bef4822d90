/*
 * Exposes practical videos and their packs: listing, lookup by name, clip paths, and pack
 * downloads whose progress arrives as DownloadState events.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.refactoring.data.asset_packs.DownloadState
import io.reactivex.Observable

interface PracticalVideosRepo {
    fun sections(): List<PracticalSection>

    fun getVideoByName(name: String): PracticalVideoInfo?

    fun getVideoPath(info: PracticalVideoInfo): ClipPath?

    fun downloadPacks()

    fun subscribeForDownloadStates(): Observable<DownloadState>

    fun isDownloadCompleted(): Boolean
}
