/*
 * Wraps the RevenueCat SDK's callback APIs as suspend functions that return Either values, for
 * price lookup, subscription purchase, restore and entitlement checks. Offerings are fetched once
 * and then cached in a field, which the price and purchase paths share. Purchase, restore and
 * check results all pass through processCustomerInfo, which pushes the active entitlement product
 * ids into AccessManager. SDK errors are logged, sent to analytics as "error_android" events, and
 * mapped to PurchaseService errors by convert.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import android.util.Log
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.Event
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.SkuInfo
import com.midenia.refactoring.data.config.productsById
import com.midenia.theorytest.app.AccessManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.googleProduct
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RevenuecatPurchaseService(val accessManager: AccessManager, val analytics: Analytics, val logger: Logger) : PurchaseService {

    /**
     * Cache filled only by a successful getOfferings; stays null after a failure, so the next call
     * fetches again.
     */
    private var offerings: Offerings? = null

    private suspend fun getOfferings(): Either<PurchaseService.PurchaseError, Offerings> {
        // Suspends until the SDK calls exactly one of the two callbacks, and resumes with Left on
        // error or Right on success.
        return suspendCoroutine { cont ->
            Purchases.sharedInstance.getOfferingsWith(onError = {
                Log.v("Development", "get offerings error $it")
                logger.print("get offerings: $it")
                sendToAnalytics(it, "get offerings")
                cont.resume(convert(it).left())
            }, onSuccess = {
                Log.v("Development", "get offerings: $it")
                offerings = it
                cont.resume(it.right())
            })
        }
    }

    /**
     * Returns formatted prices keyed by sku id; ids with no matching package are left out, so an
     * empty input or no matches gives an empty map.
     */
    override suspend fun getPrices(skuIds: List<String>): Either<PurchaseService.PurchaseError, Map<String, String>> {
        // Uses the cached offerings when present, otherwise fetches and caches them; a fetch
        // failure is returned as is.
        val offerings = offerings?.right() ?: getOfferings()
        when (offerings) {
            is Either.Right -> {
                // Flattens the packages of every offering into one list; a product listed in
                // several offerings appears more than once, but only the first match is used
                // below.
                val packages = offerings.value.all.values.fold(mutableListOf<Package>()) { acc, offering ->
                    acc.addAll(offering.availablePackages)
                    acc
                }
                val prices = skuIds.mapNotNull { id ->
                    val pkg = packages.firstOrNull { it.product.googleProduct?.productId == id }
                    if (pkg != null) {
                        id to pkg.product.price.formatted
                    } else {
                        null
                    }
                }.toMap()
                return prices.right()
            }
            is Either.Left -> {
                // The Left already carries the PurchaseError, so it is returned unchanged in the
                // wider result type.
                return offerings
            }
        }
    }

    /**
     * Buys the package whose Google product id equals skuInfo.subSku, and logs analytics for each
     * entitlement product in skuInfo.products.
     */
    override suspend fun purchaseSubscription(activity: Activity, skuInfo: SkuInfo): Either<PurchaseService.PurchaseError, PurchaseResult> {
        val offerings = offerings?.right() ?: getOfferings()
        // Offerings are loaded before this check, so a missing subSku still triggers a fetch when
        // nothing is cached.
        val skuId = skuInfo.subSku ?: return PurchaseService.SimpleError("Subscription sku is not set up").left()
        when (offerings) {
            is Either.Right -> {
                val packages = offerings.value.all.values.fold(mutableListOf<Package>()) { acc, offering ->
                    acc.addAll(offering.availablePackages)
                    acc
                }
                // Fails with a SimpleError naming the sku when no package sells it.
                val pkg = packages.firstOrNull { it.product.googleProduct?.productId == skuId } ?: return PurchaseService.SimpleError("Not found product $skuId").left()

                // Suspends until PurchaseCallback reports completion or an error.
                return suspendCoroutine { cont ->
                    Log.v("Development", "purchasePackage")

                    Purchases.sharedInstance.purchase(
                        PurchaseParams.Builder(activity, pkg).build(),
                        object : PurchaseCallback {
                            override fun onCompleted(
                                storeTransaction: StoreTransaction,
                                customerInfo: CustomerInfo
                            ) {
                                Log.v("Development", "onCompleted ${customerInfo.entitlements.all}")
                                Log.v("Development", "onCompleted ${storeTransaction.originalJson}")

                                // Converts micros to currency units, e.g. 4990000 micros gives
                                // 4.99.
                                val price = pkg.product.price.amountMicros / 1000000.0

                                // One subscribe event and one purchase event per entitlement product
                                val analyticsEvents: List<Event> = skuInfo.products.flatMap {
                                    // A null orderId is sent as an empty string, both here and in
                                    // the PurchaseEvent.
                                    val paramsMap = mapOf(
                                            "orderId" to (storeTransaction.orderId ?: ""),
                                            "currency" to pkg.product.price.currencyCode,
                                            "price" to price.toString(),
                                            "productId" to skuId,
                                            "productName" to pkg.product.title,
                                            "offering" to pkg.offering,
                                            "entitlement" to it.id,
                                            "entitlementTitle" to it.title
                                    )
                                    // Two events per entitlement product, so two products give
                                    // four events; the PurchaseEvent is the same for each product.
                                    listOf(
                                            CustomEvent(name = "${it.id}_pay_b_subscribe", attributes = paramsMap),
                                            PurchaseEvent(transactionId = storeTransaction.orderId ?: "", currency = pkg.product.price.currencyCode, price = price, sku = skuId, itemName = pkg.product.title)
                                            )
                                }
                                analyticsEvents.forEach {
                                    analytics.logEvent(it)
                                }

                                // The purchase result ignores the AccessManager flag that
                                // processCustomerInfo also returns.
                                val (result, _) = processCustomerInfo(customerInfo)
                                cont.resume(result.right())
                            }

                            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                                Log.v("Development", "onError ${error.message}")

                                // One error event per entitlement product, carrying the SDK
                                // message and numeric error code.
                                skuInfo.products.forEach { product ->
                                    analytics.logEvent(CustomEvent(
                                            name = "${product.id}_pay_b-subscribe_error", attributes = mapOf(
                                            "error" to error.message,
                                            "code" to error.code.code.toString()
                                    )
                                    ))
                                }

                                when (error.code) {
                                    // A user cancel resumes with Right and an empty
                                    // PurchaseResult, so callers see it as a success with no
                                    // purchases, and it is not logged or reported as a RevenueCat
                                    // error.
                                    PurchasesErrorCode.PurchaseCancelledError -> {
                                        cont.resume(PurchaseResult().right())
                                    }
                                    else -> {
                                        Log.v("Development", "purchase subscription $error")
                                        logger.print("purchase subscription: $error")
                                        sendToAnalytics(error, "purchase subscription")
                                        cont.resume(convert(error).left())
                                    }
                                }
                            }
                        }
                    )
                }
            }
            is Either.Left -> {
                return offerings
            }
        }
    }

    /**
     * Restores purchases through the SDK and returns the active entitlements found, which also
     * updates AccessManager.
     */
    override suspend fun restore(): Either<PurchaseService.PurchaseError, PurchaseResult> {
        return suspendCoroutine { cont ->
            Purchases.sharedInstance.restorePurchasesWith(onError = {
                Log.v("Development", "restore $it")
                logger.print("restore: $it")
                sendToAnalytics(it, "restore")
                cont.resume(convert(it).left())
            }, onSuccess = {
                val (result, _) = processCustomerInfo(it)
                cont.resume(result.right())
            })
        }
    }

    /**
     * Returns AccessManager's flag for the current active entitlements rather than the list
     * itself.
     */
    override suspend fun checkPurchases(): Either<PurchaseService.PurchaseError, Boolean> {
        return suspendCoroutine { cont ->
            Purchases.sharedInstance.getCustomerInfoWith(onError = {
                Log.v("Development", "checkPurchases $it")
                logger.print("check purchases: $it")
                sendToAnalytics(it, "check purchases")
                cont.resume(convert(it).left())
            }, onSuccess = {
                val (_, purchased) = processCustomerInfo(it)
                cont.resume(purchased.right())
            })
        }
    }

    /**
     * Reads only active entitlements; returns the PurchaseResult together with the flag from
     * AccessManager.updatePurchasedSubscriptions, which is called on every use.
     */
    private fun processCustomerInfo(customerInfo: CustomerInfo): Pair<PurchaseResult, Boolean> {
        Log.v("Development", "processCustomerInfo ${customerInfo.entitlements.all}")
        // AccessManager receives product identifiers, not entitlement identifiers.
        val purchasedSubIds = customerInfo.entitlements.active.values.map { it.productIdentifier }
        val purchasedSubs = customerInfo.entitlements.active.values.map {
            PurchasedItem(
                    productId = it.productIdentifier,
                    name = productsById[it.identifier]?.title ?: it.identifier,
                    orderId = ""
            )
        }
        val wasPurchased = accessManager.updatePurchasedSubscriptions(purchasedSubIds)

        val result = PurchaseResult(purchasedSubscriptions = purchasedSubs.toMutableList())
        return result to wasPurchased
    }

    /**
     * Only NetworkError maps to the shared NetworkError value; every other code becomes a
     * SimpleError carrying the SDK message.
     */
    private fun convert(error: PurchasesError): PurchaseService.PurchaseError {
        return when (error.code) {
            PurchasesErrorCode.NetworkError -> PurchaseService.NetworkError
            else -> PurchaseService.SimpleError(error.message)
        }
    }

    /**
     * Reports one "error_android" event tagged with the calling operation in "source"; a null
     * underlying message is sent as an empty string.
     */
    private fun sendToAnalytics(error: PurchasesError, source: String) {
        val params = mapOf(
                "type" to "revenuecat_error",
                "source" to source,
                "app" to ConfigImpl.appType.toString(),
                "error" to error.message,
                "code" to error.code.code.toString(),
                "underlyingErrorMessage" to (error.underlyingErrorMessage ?: "")
        )
        analytics.logEvent(CustomEvent(
                name = "error_android",
                attributes = params
        ))
    }

}
