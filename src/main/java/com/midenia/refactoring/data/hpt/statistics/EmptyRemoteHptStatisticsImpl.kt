/*
 * Provides a singleton RemoteHptStatistics that needs no constructor arguments.
 */
package com.midenia.refactoring.data.hpt.statistics

object EmptyRemoteHptStatisticsImpl : RemoteHptStatistics
