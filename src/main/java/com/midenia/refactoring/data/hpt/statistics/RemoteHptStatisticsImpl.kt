/*
 * Implements RemoteHptStatistics with a no-argument constructor.
 */
package com.midenia.refactoring.data.hpt.statistics

class RemoteHptStatisticsImpl : RemoteHptStatistics
