/*
 * Implements QuestionsRepository from six collaborators: Context, Config, a
 * LegacyJsonQuestionsProvider, statistics, AccessService and AppPreferences. All of them except
 * the provider and Context are passed as interfaces, so any implementation fits.
 */
package com.midenia.refactoring.data.questions

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.data.statistics.StatisticsRepository

class QuestionsRepositoryImpl(
    context: Context,
    config: Config,
    provider: LegacyJsonQuestionsProvider,
    statistics: StatisticsRepository,
    accessService: AccessService,
    appPreferences: AppPreferences,
) : QuestionsRepository
