/*
 * Checks when PurchasesInfo has something to sell and how its typed item lookups resolve.
 */
package com.midenia.refactoring.data.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PurchasesInfoTest {
    @Test
    fun whatCountsAsBuyableAndTypedLookups() {
        assertFalse(PurchasesInfo(builtInProducts = setOf(Product.Topics)).hasSomethingToBuy())
        val plain = PurchasesInfo(topicsSubscription = Subscription("m", 31), gold = SkuInfo(setOf()))
        assertTrue(plain.hasSomethingToBuy() && !plain.hasSubscriptionsToBuy())
        val part2 = LgvCpcPart2(setOf(), "s")
        val info = PurchasesInfo(items = listOf(SkuInfo(setOf()), part2, LgvCpcPart2(setOf())))
        // Only the LgvCpcPart2 built with "s" makes subscriptions count. Both lgvCpcPart2 and find
        // return that first match, and a type with no item gives null.
        assertTrue(info.hasSomethingToBuy() && info.hasSubscriptionsToBuy())
        assertEquals(listOf(part2, part2, null), listOf(info.lgvCpcPart2, info.find<LgvCpcPart2>(), info.find<AdiLiteEverything>()))
    }
}
