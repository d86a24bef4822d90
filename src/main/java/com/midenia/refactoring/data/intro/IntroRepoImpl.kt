/*
 * Implements IntroRepo from a Context, Preferences, the menu repository and Config;
 * IntroInteractorImpl is built on an IntroRepo.
 */
package com.midenia.refactoring.data.intro

import android.content.Context
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.preferences.Preferences

class IntroRepoImpl(
    context: Context,
    preferences: Preferences,
    menuRepository: MenuRepository,
    config: Config
) : IntroRepo
