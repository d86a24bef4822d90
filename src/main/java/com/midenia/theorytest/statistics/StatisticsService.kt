/*
 * Declares the statistics service type that StatisticsServiceImpl implements.
 */
package com.midenia.theorytest.statistics

interface StatisticsService
