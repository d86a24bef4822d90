/*
 * Implements VideoProvider from a Context and the app Config.
 */
package com.midenia.refactoring.data.hpt.video

import android.content.Context
import com.midenia.refactoring.data.config.Config

class JsonVideoProvider(context: Context, config: Config) : VideoProvider
