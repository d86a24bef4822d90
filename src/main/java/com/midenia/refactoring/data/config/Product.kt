package com.midenia.refactoring.data.config

/**
 * What a purchase unlocks; id is the RevenueCat entitlement id.
 */
enum class Product(val id: String, val title: String) {
    Topics("topics", "All topics"),
    PracticalVideos("practical_videos", "Practical videos"),
}

val productsById: Map<String, Product> = Product.values().associateBy { it.id }
