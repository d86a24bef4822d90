package com.midenia.refactoring.data.purchase

import android.app.Activity
import arrow.core.Either
import com.midenia.refactoring.data.config.SkuInfo

interface PurchaseService {
    /**
     * The formatted price of each SKU the store has.
     */
    suspend fun getPrices(skuIds: List<String>): Either<PurchaseError, Map<String, String>>

    suspend fun purchaseSubscription(activity: Activity, skuInfo: SkuInfo): Either<PurchaseError, PurchaseResult>

    suspend fun restore(): Either<PurchaseError, PurchaseResult>

    /**
     * True when something this app sells is purchased.
     */
    suspend fun checkPurchases(): Either<PurchaseError, Boolean>

    sealed class PurchaseError

    object NetworkError : PurchaseError()

    data class SimpleError(val message: String) : PurchaseError()
}
