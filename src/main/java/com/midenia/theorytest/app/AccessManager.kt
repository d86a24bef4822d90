package com.midenia.theorytest.app

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.hpt.video.HptVideoRepository

class AccessManager(
    private val context: Context,
    private val accessService: AccessService,
    private val hptVideoRepo: HptVideoRepository
) {
    /**
     * True when one of the active subscription ids is something this app sells.
     */
    fun updatePurchasedSubscriptions(ids: List<String>): Boolean =
        accessService.updatePurchasedSubscriptions(ids)
}
