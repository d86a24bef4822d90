/*
 * Keeps shared drawer item instances. Every SingleMenuItemInfo here except dayNight has no start
 * icon.
 */
package com.midenia.refactoring.data.menu.model

import com.midenia.theorytest.R

object MenuItems {
    val changeLangItem = LanguageMenuItemInfo(current = "")
    /**
     * SingleMenuItemInfo is a data class, so these compare equal to any new item with the same
     * icon and action.
     */
    val practice = SingleMenuItemInfo(0, Action.ShowPractice)
    val coachMode = SingleMenuItemInfo(0, Action.ShowCoachMode)
    val mockTest = SingleMenuItemInfo(0, Action.ShowMock)
    val search = SingleMenuItemInfo(0, Action.ShowSearch)
    val settings = SingleMenuItemInfo(0, Action.ShowSettings)
    val upgradeTheoryTest = SingleMenuItemInfo(0, Action.ShowUpgradeTheory)
    val dayNight = SingleMenuItemInfo(R.drawable.nightlight_menu_icon, Action.SwitchDayNightMode)
    val feedbackItem = FeedbackItem
}
