package com.midenia.hpt

/**
 * A hazard perception test: the marks of each clip.
 */
class Test(val results: List<Result>) {

    data class Result(val totalMark: Int, val possibleMark: Int, val cheatingType: Int = 0)

    fun totalMark() = results.sumOf { it.totalMark }

    fun possibleMark() = results.sumOf { it.possibleMark }
}
