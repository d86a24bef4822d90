/*
 * Implements TestService from a Context, the user repository and Config.
 */
package com.midenia.refactoring.data.test

import android.content.Context
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.user.UserRepo

class TestServiceImpl(context: Context, userRepo: UserRepo, config: Config) : TestService
