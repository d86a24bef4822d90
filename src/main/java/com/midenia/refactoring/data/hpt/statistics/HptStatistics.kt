/*
 * Declares the statistics type that HptStatisticsImpl implements.
 */
package com.midenia.refactoring.data.hpt.statistics

interface HptStatistics
