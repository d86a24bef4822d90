/*
 * Groups practical videos under a section title, in list order.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalSection(val title: String, val videos: List<PracticalVideoInfo>)
