/*
 * Records a purchase's product id, name and order id.
 */
package com.midenia.refactoring.data.purchase

data class PurchasedItem(val productId: String, val name: String, val orderId: String)
