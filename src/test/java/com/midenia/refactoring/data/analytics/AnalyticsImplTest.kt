/*
 * Checks AnalyticsImpl against a Mockito mock of FirebaseAnalytics under Robolectric. The first
 * test shows that switching analytics off through the app's own instance is stored in the shared
 * preferences and blocks custom, screen view and purchase events until it is switched back on. The
 * second pins the Firebase event names and Bundle keys used for purchases and screen views. Both
 * tests read back what reached the mock through sent(), in call order.
 */
package com.midenia.refactoring.data.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.Param.AFFILIATION
import com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY
import com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS
import com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID
import com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME
import com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE
import com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS
import com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME
import com.google.firebase.analytics.FirebaseAnalytics.Param.TRANSACTION_ID
import com.google.firebase.analytics.FirebaseAnalytics.Param.VALUE
import com.midenia.theorytest.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {
    private val module = (RuntimeEnvironment.getApplication() as App).appModule
    private val firebaseAnalytics = mock(FirebaseAnalytics::class.java)
    /**
     * Built lazily, so in the first test it is created only after the app's analytics has been
     * switched off, and it reads that state from the same module.preferences.
     */
    private val analytics by lazy { AnalyticsImpl(firebaseAnalytics, module.preferences) }
    /**
     * Turns every call recorded on the mock into a pair of its first argument and its second
     * argument cast to Bundle, so it expects each call to be an event name plus parameters.
     */
    private fun sent() = mockingDetails(firebaseAnalytics).invocations.map { it.arguments[0] to it.arguments[1] as Bundle }

    @Test
    fun appAnalyticsSendsAndStoresDisabling() {
        assertTrue(module.analytics.isEnabled())
        module.analytics.logEvent(CustomEvent("App Open", mapOf("k" to "v")))
        module.analytics.enabled(false)
        assertFalse(analytics.isEnabled())
        analytics.logEvent(CustomEvent("App Open", emptyMap()))
        analytics.logEvent(ScreenViewEvent("Home"))
        analytics.logEvent(PurchaseEvent("s", "n", 1.0, "t", "EUR"))
        assertTrue(sent().isEmpty())
        analytics.enabled(true)
        analytics.logEvent(SignInEvent())
        analytics.logEvent(CustomEvent("App Open", mapOf("k" to "v")))
        // Exactly one call arrives after re-enabling: SignInEvent sends nothing here, and the name
        // "App Open" reaches Firebase as "AppOpen" with attribute k stored as a string.
        assertEquals("AppOpen" to "v", sent().single().let { it.first to it.second.getString("k") })
    }

    @Test
    fun sendsPurchaseAndScreenViewInFirebaseForm() {
        analytics.logEvent(PurchaseEvent("sku", "Full", 9.99, "T1", "EUR"))
        analytics.logEvent(PurchaseEvent("sku", "Full", null, null, "EUR"))
        analytics.logEvent(ScreenViewEvent("Home"))
        // Destructuring relies on sent() keeping the order in which the three events were logged.
        val (purchase, purchaseWithoutPrice, screenView) = sent()
        assertEquals(listOf(FirebaseAnalytics.Event.PURCHASE, "T1", "EUR", "9.99", "Google Store"),
            listOf(purchase.first) + listOf(TRANSACTION_ID, CURRENCY, VALUE, AFFILIATION).map { purchase.second.getString(it) })
        val item = purchase.second.getParcelableArray(ITEMS)!!.single() as Bundle
        assertEquals(listOf("sku", "Full", 9.99), listOf(item.getString(ITEM_ID), item.getString(ITEM_NAME), item.getDouble(PRICE)))
        // A null price leaves the PRICE key out of the item Bundle instead of storing a default.
        assertFalse((purchaseWithoutPrice.second.getParcelableArray(ITEMS)!![0] as Bundle).containsKey(PRICE))
        assertEquals(listOf(FirebaseAnalytics.Event.SCREEN_VIEW, "Home", "Home"),
            listOf(screenView.first, screenView.second.getString(SCREEN_NAME), screenView.second.getString(SCREEN_CLASS)))
    }
}
