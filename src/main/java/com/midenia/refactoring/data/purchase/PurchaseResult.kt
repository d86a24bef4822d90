/*
 * Collects purchased items; the list is empty by default, as FakePurchaseService's restore returns
 * it.
 */
package com.midenia.refactoring.data.purchase

data class PurchaseResult(val purchasedSubscriptions: MutableList<PurchasedItem> = mutableListOf())
