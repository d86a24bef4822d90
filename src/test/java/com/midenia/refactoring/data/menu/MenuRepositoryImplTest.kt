/*
 * Exercises the drawer menu repository from the app's module. It covers the default item list and
 * its actions, and how a topics subscription removes the upgrade entry. It also checks how
 * expandable items contribute their children's actions and which icon is chosen under the night
 * qualifier.
 */
package com.midenia.refactoring.data.menu

import com.midenia.refactoring.data.menu.model.ChildMenuItemInfo
import com.midenia.refactoring.data.menu.model.ExpandableMenuItemInfo
import com.midenia.refactoring.data.menu.model.LanguageMenuItemInfo
import com.midenia.refactoring.data.menu.model.MenuItems
import com.midenia.refactoring.data.menu.model.SingleMenuItemInfo
import com.midenia.refactoring.data.menu.model.Action.ShowCoachMode
import com.midenia.refactoring.data.menu.model.Action.ShowIntro
import com.midenia.refactoring.data.menu.model.Action.ShowMock
import com.midenia.refactoring.data.menu.model.Action.ShowPractice
import com.midenia.refactoring.data.menu.model.Action.ShowSchools
import com.midenia.refactoring.data.menu.model.Action.ShowSearch
import com.midenia.refactoring.data.menu.model.Action.ShowSettings
import com.midenia.refactoring.data.menu.model.Action.ShowUpgradeTheory
import com.midenia.refactoring.data.menu.model.Action.SwitchDayNightMode
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.spy
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MenuRepositoryImplTest {
    val app = RuntimeEnvironment.getApplication() as App
    val module = app.appModule
    val menuRepository = module.menuRepository

    @Test
    fun drawerItemsAndActionsUntilTopicsArePurchased() {
        // Expected order. The language item carries the current language code, so it matches
        // whatever LocalizationUtil reports.
        val items = with(MenuItems) { listOf(LanguageMenuItemInfo(LocalizationUtil.currentLanguage(app)), practice, coachMode, mockTest, search, settings, upgradeTheoryTest, dayNight, feedbackItem) }
        assertEquals(items, menuRepository.getItems())
        // Actions follow item order, and items without an action, such as the language and
        // feedback entries, add nothing to this list.
        assertEquals(listOf(ShowPractice, ShowCoachMode, ShowMock, ShowSearch, ShowSettings, ShowUpgradeTheory, SwitchDayNightMode), menuRepository.getItemAction())
        // Marking this subscription as purchased is enough for the next getItems call to drop the
        // upgrade entry, leaving the rest in the same order.
        module.accessManager.updatePurchasedSubscriptions(listOf("unlock.all.topics.dutch"))
        assertEquals(items - MenuItems.upgradeTheoryTest, menuRepository.getItems())
        val spy = spy(menuRepository)
        // doReturn stubs the spy without running the real getItems. getItemAction on the spy then
        // reads the stubbed list and returns the children's actions in order.
        doReturn(listOf(ExpandableMenuItemInfo(listOf(ChildMenuItemInfo(ShowIntro), ChildMenuItemInfo(ShowSchools))))).`when`(spy).getItems()
        assertEquals(listOf(ShowIntro, ShowSchools), spy.getItemAction())
    }

    @Test
    @Config(qualifiers = "night")
    fun nightThemeShowsLightIcon() =
        assertTrue(SingleMenuItemInfo(R.drawable.light_menu_icon, SwitchDayNightMode) in menuRepository.getItems())
}
