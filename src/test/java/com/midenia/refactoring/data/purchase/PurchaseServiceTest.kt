/*
 * Tests RevenuecatPurchaseService against Purchases.sharedInstance, whose entitlements, error and
 * offerings each test sets directly. It covers price lookup and its caching, a completed purchase
 * with its analytics and unlock, the failure paths, and the service wired into the app module.
 * Analytics events are captured by delegating to the module's analytics and overriding only
 * logEvent.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import arrow.core.left
import arrow.core.right
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.Event
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.theorytest.app.App
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode.NetworkError
import com.revenuecat.purchases.PurchasesErrorCode.PurchaseCancelledError
import com.revenuecat.purchases.PurchasesErrorCode.StoreProblemError
import com.revenuecat.purchases.models.GoogleStoreProduct
import com.revenuecat.purchases.models.Price
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseServiceTest {
    val module = (RuntimeEnvironment.getApplication() as App).appModule
    val events = mutableListOf<Event>()
    val topics = ConfigImpl.purchasesInfo.topics!!
    val sub = topics.subSku!!
    val purchaseService = RevenuecatPurchaseService(module.accessManager, object : Analytics by module.analytics {
        override fun logEvent(event: Event) { events += event }
    }, module.logger)
    /**
     * sharedInstance is one shared object, so every test instance clears entitlements and error.
     * It then installs one offering whose only package sells the topics subscription at 4_990_000
     * micros, shown as "$4.99".
     */
    val purchases = Purchases.sharedInstance.apply {
        entitlements.clear(); error = null
        offerings = Offerings(mapOf("o" to Offering("o", listOf(Package("p", GoogleStoreProduct(sub, "All", Price("$4.99", 4_990_000, "USD")), "o")))))
    }
    val activity = Activity()
    /**
     * Adds an active "topics" entitlement for the given product id.
     */
    fun grant(productId: String) = purchases.entitlements.put("topics", EntitlementInfo("topics", productId, true))

    @Test
    fun pricesComeFromOfferingsFetchedOnce() = runBlocking {
        purchases.error = PurchasesError(NetworkError)
        // A fetch error gives NetworkError and logs one error_android event.
        assertEquals(PurchaseService.NetworkError.left(), purchaseService.getPrices(listOf(sub)))
        assertEquals("error_android", events.single().name)
        purchases.error = null
        val prices = mapOf(sub to "$4.99").right()
        // Only ids found in the offering get a price, so "none" is left out of the map.
        assertEquals(prices, purchaseService.getPrices(listOf(sub, "none")))
        purchases.error = PurchasesError(NetworkError)
        // The error is set again but prices still come back, so the offerings from the first
        // successful fetch are kept rather than fetched again.
        assertEquals(prices, purchaseService.getPrices(listOf(sub)))
    }

    @Test
    fun completedPurchaseIsReportedUnlocksAndRestores() = runBlocking {
        grant(sub)
        val bought = PurchaseResult(mutableListOf(PurchasedItem(sub, "All topics", ""))).right()
        assertEquals(bought, purchaseService.purchaseSubscription(activity, topics))
        val pay = events[1] as PurchaseEvent
        // The purchase logs the subscribe event first. It then logs a PurchaseEvent priced at
        // 4_990_000 / 1_000_000 = 4.99, with transaction id "GPA." followed by the sku.
        assertEquals(listOf("topics_pay_b_subscribe", sub, 4.99, "GPA.$sub"), listOf(events[0].name, pay.sku, pay.price, pay.transactionId))
        assertFalse(module.accessService.hasLockedTopics())
        // With the entitlement still granted, restore returns the same result and checkPurchases
        // reports true.
        assertEquals(listOf(bought, true.right()), listOf(purchaseService.restore(), purchaseService.checkPurchases()))
    }

    @Test
    fun failuresAndForeignOrInactiveEntitlements() = runBlocking {
        purchases.entitlements["old"] = EntitlementInfo("old", sub, false)
        grant("other.app")
        // An inactive entitlement on the right sku and an active one on an unknown product both
        // count as no purchase.
        assertEquals(false.right(), purchaseService.checkPurchases())
        assertEquals(PurchaseService.SimpleError("Subscription sku is not set up").left(), purchaseService.purchaseSubscription(activity, SkuInfo(setOf())))
        assertEquals(PurchaseService.SimpleError("Not found product y").left(), purchaseService.purchaseSubscription(activity, SkuInfo(setOf(), "y")))
        // With no error set and no entitlement granted, purchasing yields StoreProblemError's
        // description as a SimpleError.
        assertEquals(PurchaseService.SimpleError(StoreProblemError.description).left(), purchaseService.purchaseSubscription(activity, topics))
        purchases.error = PurchasesError(PurchaseCancelledError)
        // A user cancel returns an empty PurchaseResult rather than an error.
        assertEquals(PurchaseResult().right(), purchaseService.purchaseSubscription(activity, topics))
        val subscribeError = "topics_pay_b-subscribe_error"
        // These four failed attempts leave only these three events, in this order.
        assertEquals(listOf(subscribeError, "error_android", subscribeError), events.map { it.name })
    }

    @Test
    fun fakeServiceSellsNothing() = runBlocking {
        // The app module's own purchase service returns empty prices and an empty restore, reports
        // no purchases, and returns a Left when purchasing.
        with(module.purchaseService) {
            assertEquals(listOf(mapOf<String, String>().right(), PurchaseResult().right(), false.right()),
                listOf(getPrices(listOf(sub)), restore(), checkPurchases()))
            assertTrue(purchaseSubscription(activity, topics).isLeft())
        }
    }
}
