package com.midenia.refactoring.data.access

interface AccessService {
    fun purchasedItems(): PurchasedItems

    fun hasLockedTopics(): Boolean

    fun isUnlockFreeContentOptionAvailable(): Boolean

    fun isUnlockVideosForFreeOptionAvailable(): Boolean

    /**
     * Stores the given purchased ids; true when one of them is something this app sells.
     */
    fun updatePurchasedSubscriptions(ids: List<String>): Boolean
}
