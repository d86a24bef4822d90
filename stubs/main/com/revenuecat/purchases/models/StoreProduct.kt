// Stand-in for the RevenueCat SDK, a billing service: a product in the store.
package com.revenuecat.purchases.models

interface StoreProduct {
    val title: String
    val price: Price
}

class GoogleStoreProduct(val productId: String, override val title: String, override val price: Price) : StoreProduct

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

val StoreProduct.googleProduct: GoogleStoreProduct?
    get() = this as? GoogleStoreProduct
