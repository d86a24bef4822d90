/*
 * Implements StatisticsService for a given Android Context.
 */
package com.midenia.theorytest.statistics

import android.content.Context

class StatisticsServiceImpl(context: Context) : StatisticsService
