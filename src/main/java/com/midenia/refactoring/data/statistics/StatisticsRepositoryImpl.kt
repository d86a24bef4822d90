/*
 * Implements StatisticsRepository on top of a StatisticsService.
 */
package com.midenia.refactoring.data.statistics

import com.midenia.theorytest.statistics.StatisticsService

class StatisticsRepositoryImpl(statisticsService: StatisticsService) : StatisticsRepository
