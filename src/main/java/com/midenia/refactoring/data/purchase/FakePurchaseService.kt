package com.midenia.refactoring.data.purchase

import android.app.Activity
import arrow.core.left
import arrow.core.right
import com.midenia.refactoring.data.config.SkuInfo

/**
 * For apps without a store: nothing has a price, nothing can be bought or restored.
 */
class FakePurchaseService : PurchaseService {
    override suspend fun getPrices(skuIds: List<String>) = emptyMap<String, String>().right()

    override suspend fun purchaseSubscription(activity: Activity, skuInfo: SkuInfo) =
        PurchaseService.SimpleError("Purchases are not available").left()

    override suspend fun restore() = PurchaseResult().right()

    override suspend fun checkPurchases() = false.right()
}
