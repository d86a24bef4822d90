/*
 * Describes what the app sells. The seven subclasses add no fields and pass their arguments
 * straight to SkuInfo, so they differ only by type.
 */
package com.midenia.refactoring.data.config

/**
 * One thing the app sells: its one-time SKUs, an optional subscription SKU and the products it
 * unlocks.
 */
open class SkuInfo(
    val skus: Set<String>,
    val subSku: String? = null,
    val products: Set<Product> = emptySet()
)

/**
 * The defaults match SkuInfo's, so leaving them out gives no subscription SKU and no products.
 */
class LgvCpcPart1(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

class LgvCpcPart2(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

/**
 * With an empty products set, a stored purchase of these SKUs adds nothing to purchasedItems in
 * AccessServiceImpl.
 */
class LgvCpcEverything(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

class CarLiteEverything(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

class MotoLiteEverything(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

class PcvLiteEverything(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)

class AdiLiteEverything(skus: Set<String>, subSku: String? = null, products: Set<Product> = emptySet()) :
    SkuInfo(skus, subSku, products)
