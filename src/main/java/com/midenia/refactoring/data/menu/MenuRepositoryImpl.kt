/*
 * Builds the navigation drawer's item list from the static ConfigImpl.drawerMenuItems. It drops
 * entries that the user's access or sign-in state rules out, and sets the theme icon and current
 * language on the entries that need them. getItems filters with filterItem and then adjusts items
 * through data-class copies, so the shared config list keeps its own values. getItemAction calls
 * getItems, so the actions it returns always match what the drawer shows at that moment.
 */
package com.midenia.refactoring.data.menu

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.ChildMenuItemInfo
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.ExpandableMenuItemInfo
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageMenuItemInfo
import com.midenia.refactoring.data.menu.model.Separator
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils

class MenuRepositoryImpl(
        val context: Context,
        val accessService: AccessService,
        val userRepo: UserRepo,
        val preferences: Preferences,
        val config: Config,
) : MenuRepository {
    /**
     * Filtering runs before mapping, so hidden items are never copied. The result is rebuilt on
     * each call from the current theme, language and access state, so callers must call again
     * after any of these change.
     */
    override fun getItems(): List<DrawerItem> {
        return ConfigImpl.drawerMenuItems.filter { filterItem(it) }.map { item ->
            when (item) {
                is SingleMenuItemInfo -> {
                    // Only the day/night switch entry gets a different icon: with the dark theme
                    // active it shows the light icon, otherwise the nightlight icon.
                    if (item.action == Action.SwitchDayNightMode) {
                        val themeImage = if (Utils.getTheme(context) == AppTheme.DarkTheme) {
                            R.drawable.light_menu_icon
                        } else {
                            R.drawable.nightlight_menu_icon
                        }
                        item.copy(startIcon = themeImage)
                    } else {
                        item
                    }
                }
                is LanguageMenuItemInfo -> {
                    // The language entry is copied with the language LocalizationUtil reports at
                    // call time, so a cached list shows a stale value after a language change.
                    item.copy(current = LocalizationUtil.currentLanguage(context))
                }
                else -> {
                    item
                }
            }
        }
    }

    /**
     * An expandable entry contributes its children's actions and not its own. Language, separator
     * and feedback entries contribute nothing. The when has no else branch, so a new DrawerItem
     * subtype will not compile until a branch is added here.
     */
    override fun getItemAction(): List<Action> {
        return getItems().flatMap { item ->
            when (item) {
                is SingleMenuItemInfo -> listOf(item.action)

                is ExpandableMenuItemInfo -> item.children.map { it.action }

                is ChildMenuItemInfo -> listOf(item.action)

                is LanguageMenuItemInfo, Separator, FeedbackItem -> listOf()
            }
        }
    }

    /**
     * Items start as visible. Only SingleMenuItemInfo entries with one of the four actions below
     * can be hidden, and every other type or action passes through unchanged.
     */
    private fun filterItem(menuItem: DrawerItem): Boolean {
        var available = true
        if (menuItem is SingleMenuItemInfo) {
            when (menuItem.action) {
                Action.ShowUpgradeTheory -> available = accessService.hasLockedTopics()

                Action.ShowUnlockTopicsForFree -> available =
                        accessService.isUnlockFreeContentOptionAvailable()

                Action.ShowUnlockVideosForFree -> available =
                        accessService.isUnlockVideosForFreeOptionAvailable()

                // The login entry is shown only while no user is signed in.
                Action.ShowUserLogin -> available = !userRepo.isSignedIn()

                else -> {}
            }
        }

        return available
    }
}
