package com.midenia.refactoring.data.purchase

import android.app.Activity
import arrow.core.*
import com.midenia.refactoring.data.analytics.*
import com.midenia.refactoring.data.config.*
import com.midenia.theorytest.app.App
import com.revenuecat.purchases.*
import com.revenuecat.purchases.PurchasesErrorCode.*
import com.revenuecat.purchases.models.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PurchaseServiceTest {
    val m = (RuntimeEnvironment.getApplication() as App).appModule
    val events = mutableListOf<Event>()
    val topics = ConfigImpl.purchasesInfo.topics!!
    val sub = topics.subSku!!
    val s = RevenuecatPurchaseService(m.accessManager, object : Analytics by m.analytics {
        override fun logEvent(event: Event) { events += event }
    }, m.logger)
    val rc = Purchases.sharedInstance.apply {
        entitlements.clear(); error = null
        offerings = Offerings(mapOf("o" to Offering("o", listOf(Package("p", GoogleStoreProduct(sub, "All", Price("$4.99", 4_990_000, "USD")), "o")))))
    }
    val a = Activity()
    fun grant(p: String) = rc.entitlements.put("topics", EntitlementInfo("topics", p, true))

    @Test
    fun pricesComeFromOfferingsFetchedOnce() = runBlocking {
        rc.error = PurchasesError(NetworkError)
        assertEquals(PurchaseService.NetworkError.left(), s.getPrices(listOf(sub)))
        assertEquals("error_android", events.single().name)
        rc.error = null
        val prices = mapOf(sub to "$4.99").right()
        assertEquals(prices, s.getPrices(listOf(sub, "none")))
        rc.error = PurchasesError(NetworkError)
        assertEquals(prices, s.getPrices(listOf(sub)))
    }

    @Test
    fun completedPurchaseIsReportedUnlocksAndRestores() = runBlocking {
        grant(sub)
        val bought = PurchaseResult(mutableListOf(PurchasedItem(sub, "All topics", ""))).right()
        assertEquals(bought, s.purchaseSubscription(a, topics))
        val pay = events[1] as PurchaseEvent
        assertEquals(listOf("topics_pay_b_subscribe", sub, 4.99, "GPA.$sub"), listOf(events[0].name, pay.sku, pay.price, pay.transactionId))
        assertFalse(m.accessService.hasLockedTopics())
        assertEquals(listOf(bought, true.right()), listOf(s.restore(), s.checkPurchases()))
    }

    @Test
    fun failuresAndForeignOrInactiveEntitlements() = runBlocking {
        rc.entitlements["old"] = EntitlementInfo("old", sub, false)
        grant("other.app")
        assertEquals(false.right(), s.checkPurchases())
        assertEquals(PurchaseService.SimpleError("Subscription sku is not set up").left(), s.purchaseSubscription(a, SkuInfo(setOf())))
        assertEquals(PurchaseService.SimpleError("Not found product y").left(), s.purchaseSubscription(a, SkuInfo(setOf(), "y")))
        assertEquals(PurchaseService.SimpleError(StoreProblemError.description).left(), s.purchaseSubscription(a, topics))
        rc.error = PurchasesError(PurchaseCancelledError)
        assertEquals(PurchaseResult().right(), s.purchaseSubscription(a, topics))
        val e = "topics_pay_b-subscribe_error"
        assertEquals(listOf(e, "error_android", e), events.map { it.name })
    }

    @Test
    fun fakeServiceSellsNothing() = runBlocking {
        with(m.purchaseService) {
            assertEquals(listOf(mapOf<String, String>().right(), PurchaseResult().right(), false.right()),
                listOf(getPrices(listOf(sub)), restore(), checkPurchases()))
            assertTrue(purchaseSubscription(a, topics).isLeft())
        }
    }
}
