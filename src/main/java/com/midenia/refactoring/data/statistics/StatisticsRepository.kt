/*
 * Declares the repository type that StatisticsRepositoryImpl implements.
 */
package com.midenia.refactoring.data.statistics

interface StatisticsRepository
