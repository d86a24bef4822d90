package com.midenia.refactoring.data.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.Param.*
import com.midenia.theorytest.app.App
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {
    private val module = (RuntimeEnvironment.getApplication() as App).appModule
    private val fa = mock(FirebaseAnalytics::class.java)
    private val a by lazy { AnalyticsImpl(fa, module.preferences) }
    private fun sent() = mockingDetails(fa).invocations.map { it.arguments[0] to it.arguments[1] as Bundle }

    @Test
    fun appAnalyticsSendsAndStoresDisabling() {
        assertTrue(module.analytics.isEnabled())
        module.analytics.logEvent(CustomEvent("App Open", mapOf("k" to "v")))
        module.analytics.enabled(false)
        assertFalse(a.isEnabled())
        a.logEvent(CustomEvent("App Open", emptyMap()))
        a.logEvent(ScreenViewEvent("Home"))
        a.logEvent(PurchaseEvent("s", "n", 1.0, "t", "EUR"))
        assertTrue(sent().isEmpty())
        a.enabled(true)
        a.logEvent(SignInEvent())
        a.logEvent(CustomEvent("App Open", mapOf("k" to "v")))
        assertEquals("AppOpen" to "v", sent().single().let { it.first to it.second.getString("k") })
    }

    @Test
    fun sendsPurchaseAndScreenViewInFirebaseForm() {
        a.logEvent(PurchaseEvent("sku", "Full", 9.99, "T1", "EUR"))
        a.logEvent(PurchaseEvent("sku", "Full", null, null, "EUR"))
        a.logEvent(ScreenViewEvent("Home"))
        val (p, q, s) = sent()
        assertEquals(listOf(FirebaseAnalytics.Event.PURCHASE, "T1", "EUR", "9.99", "Google Store"),
            listOf(p.first) + listOf(TRANSACTION_ID, CURRENCY, VALUE, AFFILIATION).map { p.second.getString(it) })
        val item = p.second.getParcelableArray(ITEMS)!!.single() as Bundle
        assertEquals(listOf("sku", "Full", 9.99), listOf(item.getString(ITEM_ID), item.getString(ITEM_NAME), item.getDouble(PRICE)))
        assertFalse((q.second.getParcelableArray(ITEMS)!![0] as Bundle).containsKey(PRICE))
        assertEquals(listOf(FirebaseAnalytics.Event.SCREEN_VIEW, "Home", "Home"),
            listOf(s.first, s.second.getString(SCREEN_NAME), s.second.getString(SCREEN_CLASS)))
    }
}
