/*
 * Pairs a subscription SKU with its number of days.
 */
package com.midenia.refactoring.data.config

data class Subscription(val sku: String, val days: Int)
