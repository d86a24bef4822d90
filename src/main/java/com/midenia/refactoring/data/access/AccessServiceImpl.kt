/*
 * Tracks owned products as boolean flags in Preferences, one per SKU id in the config.
 * updatePurchasedSubscriptions sets flags that purchasedItems reads back through the same key. The
 * lock and unlock-option checks derive from purchasedItems, and no code here clears a flag.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.preferences.Preferences

/**
 * Only ids stored by updatePurchasedSubscriptions unlock anything.
 */
class AccessServiceImpl(
    private val config: Config,
    private val preferences: Preferences
) : AccessService {

    /**
     * All sold SKU groups: null tiers are dropped, then the extra items are appended.
     */
    private val skuInfos = with(config.purchasesInfo) {
        listOfNotNull(topics, silver, gold, platinum, caseStudies) + items
    }
    private val topicsSubscription = config.purchasesInfo.topicsSubscription?.sku

    /**
     * A group's one-time SKUs plus its subscription SKU, if any.
     */
    private val SkuInfo.ids get() = skus + listOfNotNull(subSku)

    private fun purchasedKey(id: String) = "data.access.purchased.$id"

    private fun isPurchased(id: String) = preferences.booleanValue(purchasedKey(id), false)

    override fun purchasedItems(): PurchasedItems {
        val products = skuInfos
            .filter { info -> info.ids.any(::isPurchased) }
            .flatMap { it.products }
        // The topics subscription grants Topics by itself, whatever the SKU groups list.
        val subscribed = if (topicsSubscription?.let(::isPurchased) == true) listOf(Product.Topics) else emptyList()
        return PurchasedItems((products + subscribed).toSet())
    }

    override fun hasLockedTopics() =
        config.appType.isTrial && Product.Topics !in purchasedItems().products

    override fun isUnlockFreeContentOptionAvailable() =
        config.canUnlockTopicBySharing && hasLockedTopics()

    override fun isUnlockVideosForFreeOptionAvailable() =
        config.canUnlockVideosBySharing && !purchasedItems().practicalVideos

    override fun updatePurchasedSubscriptions(ids: List<String>): Boolean {
        val known = skuInfos.flatMap { it.ids } + listOfNotNull(topicsSubscription)
        // Ids not in known are neither stored nor counted, so a list holding only unknown ids
        // returns false.
        val purchased = ids.filter { it in known }
        purchased.forEach { preferences.changeValue(purchasedKey(it), true) }
        return purchased.isNotEmpty()
    }
}
