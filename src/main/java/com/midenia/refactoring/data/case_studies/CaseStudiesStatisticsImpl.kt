/*
 * Implements CaseStudiesStatistics over the app's Preferences store.
 */
package com.midenia.refactoring.data.case_studies

import com.midenia.refactoring.data.preferences.Preferences

class CaseStudiesStatisticsImpl(preferences: Preferences) : CaseStudiesStatistics
