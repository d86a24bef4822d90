/*
 * Wraps the owned product set and tests it for practical videos.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.config.Product

data class PurchasedItems(val products: Set<Product>) {
    val practicalVideos get() = Product.PracticalVideos in products
}
