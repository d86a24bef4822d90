/*
 * Implements HptStatistics for a given Android Context.
 */
package com.midenia.refactoring.data.hpt.statistics

import android.content.Context

class HptStatisticsImpl(context: Context) : HptStatistics
