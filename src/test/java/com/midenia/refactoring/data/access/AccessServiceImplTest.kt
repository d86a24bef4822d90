package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.*
import com.midenia.theorytest.app.App
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class AccessServiceImplTest {
    @Test
    fun onlyPurchasesUnlockAndTheyAreKept() {
        val m = (RuntimeEnvironment.getApplication() as App).appModule
        val a = m.accessService
        assertTrue(a.isUnlockFreeContentOptionAvailable())
        assertTrue(m.accessManager.updatePurchasedSubscriptions(listOf("other", "unlock.all.topics.dutch")))
        assertFalse(a.hasLockedTopics() || a.isUnlockFreeContentOptionAvailable())
        assertFalse(AccessServiceImpl(ConfigImpl, m.preferences).hasLockedTopics())
        val v = AccessServiceImpl(object : Config by ConfigImpl {
            override val purchasesInfo = PurchasesInfo(topicsSubscription = Subscription("month", 31),
                items = listOf(SkuInfo(setOf("videos"), products = setOf(Product.PracticalVideos))))
        }, m.preferences)
        assertFalse(v.updatePurchasedSubscriptions(listOf("x")))
        assertTrue(v.updatePurchasedSubscriptions(listOf("month")))
        assertFalse(v.hasLockedTopics() || v.purchasedItems().practicalVideos)
        v.updatePurchasedSubscriptions(listOf("videos"))
        assertTrue(v.purchasedItems().practicalVideos)
    }
}
