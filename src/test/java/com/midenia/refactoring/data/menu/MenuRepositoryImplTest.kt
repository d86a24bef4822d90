package com.midenia.refactoring.data.menu

import com.midenia.refactoring.data.menu.model.*
import com.midenia.refactoring.data.menu.model.Action.*
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.R
import com.midenia.theorytest.app.App
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.*
import org.robolectric.*
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MenuRepositoryImplTest {
    val app = RuntimeEnvironment.getApplication() as App
    val m = app.appModule
    val r = m.menuRepository

    @Test
    fun drawerItemsAndActionsUntilTopicsArePurchased() {
        val items = with(MenuItems) { listOf(LanguageMenuItemInfo(LocalizationUtil.currentLanguage(app)), practice, coachMode, mockTest, search, settings, upgradeTheoryTest, day_Night, feedBackItem1) }
        assertEquals(items, r.getItems())
        assertEquals(listOf(ShowPractice, ShowCoachMode, ShowMock, ShowSearch, ShowSettings, ShowUpgradeTheory, SwitchDayNightMode), r.getItemAction())
        m.accessManager.updatePurchasedSubscriptions(listOf("unlock.all.topics.dutch"))
        assertEquals(items - MenuItems.upgradeTheoryTest, r.getItems())
        val spy = spy(r)
        doReturn(listOf(ExpandableMenuItemInfo(listOf(ChildMenuItemInfo(ShowIntro), ChildMenuItemInfo(ShowSchools))))).`when`(spy).getItems()
        assertEquals(listOf(ShowIntro, ShowSchools), spy.getItemAction())
    }

    @Test
    @Config(qualifiers = "night")
    fun nightThemeShowsLightIcon() =
        assertTrue(SingleMenuItemInfo(R.drawable.light_menu_icon, SwitchDayNightMode) in r.getItems())
}
