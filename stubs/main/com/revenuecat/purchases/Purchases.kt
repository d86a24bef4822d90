// Stand-in for the RevenueCat SDK, a billing service: it answers unpaid. The store offers nothing, the customer owns
// nothing and a purchase fails, until a test's own call sets offerings or grants an entitlement.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.googleProduct
import org.json.JSONObject

class Purchases private constructor() {
    /** What the store offers. */
    var offerings = Offerings(emptyMap())

    /** The customer's entitlements, by identifier. */
    val entitlements = mutableMapOf<String, EntitlementInfo>()

    /** When set, every call fails with it. */
    var error: PurchasesError? = null

    internal val customerInfo get() = CustomerInfo(EntitlementInfos(entitlements.toMap()))

    /**
     * Completes only for a product that an active entitlement grants; otherwise the store refuses.
     */
    fun purchase(params: PurchaseParams, callback: PurchaseCallback) {
        val productId = params.pkg.product.googleProduct?.productId
        val failure = error ?: PurchasesError(PurchasesErrorCode.StoreProblemError).takeIf {
            entitlements.values.none { it.isActive && it.productIdentifier == productId }
        }
        if (failure != null) {
            callback.onError(failure, failure.code == PurchasesErrorCode.PurchaseCancelledError)
        } else {
            callback.onCompleted(StoreTransaction("GPA.$productId", JSONObject().put("productId", productId)), customerInfo)
        }
    }

    internal fun <T> answer(value: T, onError: (PurchasesError) -> Unit, onSuccess: (T) -> Unit) {
        error?.let(onError) ?: onSuccess(value)
    }

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    answer(offerings, onError, onSuccess)

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    answer(customerInfo, onError, onSuccess)

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    answer(customerInfo, onError, onSuccess)
