/*
 * A question provider built from a Context and the app Config.
 */
package com.midenia.refactoring.data.questions.provider.legacy

import android.content.Context
import com.midenia.refactoring.data.config.Config

class LegacyJsonQuestionsProvider(context: Context, config: Config)
