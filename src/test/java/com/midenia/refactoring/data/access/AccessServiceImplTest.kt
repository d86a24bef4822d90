/*
 * Checks with Robolectric that only recognised purchase ids unlock content and that stored
 * purchases persist. All steps share one Preferences store, so each purchase stored earlier stays
 * visible to later checks and to fresh AccessServiceImpl instances.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.PurchasesInfo
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.config.Subscription
import com.midenia.theorytest.app.App
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccessServiceImplTest {
    @Test
    fun onlyPurchasesUnlockAndTheyAreKept() {
        val module = (RuntimeEnvironment.getApplication() as App).appModule
        val accessService = module.accessService
        // Needs a fresh trial app whose config allows unlocking topics by sharing.
        assertTrue(accessService.isUnlockFreeContentOptionAvailable())
        assertTrue(module.accessManager.updatePurchasedSubscriptions(listOf("other", "unlock.all.topics.dutch")))
        assertFalse(accessService.hasLockedTopics() || accessService.isUnlockFreeContentOptionAvailable())
        // Built from ConfigImpl directly, this instance shares only Preferences with the module's
        // service and must still report no locked topics.
        assertFalse(AccessServiceImpl(ConfigImpl, module.preferences).hasLockedTopics())
        val videosAccess = AccessServiceImpl(object : Config by ConfigImpl {
            override val purchasesInfo = PurchasesInfo(topicsSubscription = Subscription("month", 31),
                items = listOf(SkuInfo(setOf("videos"), products = setOf(Product.PracticalVideos))))
        }, module.preferences)
        // x is not a known id here, so nothing is stored and false is returned.
        assertFalse(videosAccess.updatePurchasedSubscriptions(listOf("x")))
        assertTrue(videosAccess.updatePurchasedSubscriptions(listOf("month")))
        // The month subscription unlocks Topics but not practical videos, which need the videos
        // SKU.
        assertFalse(videosAccess.hasLockedTopics() || videosAccess.purchasedItems().practicalVideos)
        videosAccess.updatePurchasedSubscriptions(listOf("videos"))
        assertTrue(videosAccess.purchasedItems().practicalVideos)
    }
}
