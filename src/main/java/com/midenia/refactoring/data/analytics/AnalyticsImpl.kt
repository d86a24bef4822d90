/*
 * Sends app events to Firebase Analytics, switched on or off by a flag stored in Preferences. The
 * flag is read once at construction, defaulting to true, and then kept in memory; enabled()
 * updates both the memory copy and the stored value. logEvent sends purchase and screen-view
 * events as Firebase's standard events. Any event type not matched earlier is sent as a custom
 * event. Every send goes through safeCall, which drops the work while the flag is false.
 */
package com.midenia.refactoring.data.analytics

import android.os.Bundle
import com.midenia.refactoring.data.preferences.Preferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

internal class AnalyticsImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preferences: Preferences
) : Analytics {

    private val enableAnalyticsKey = "data.analytics.enableAnalytics"
    /**
     * Read only once, so this instance sees later changes only when they are made through
     * enabled().
     */
    private var enabledFlag = preferences.booleanValue(enableAnalyticsKey, true)

    override fun logEvent(event: Event) {
        when (event) {
            is SignInEvent -> {
                safeCall {}
            }
            is PurchaseEvent -> safeCall {
                // The item bundle is nested inside the ITEMS array, and PRICE is added to it only
                // when the event has a price.
                val item = Bundle()
                item.putString(FirebaseAnalytics.Param.ITEM_ID, event.sku)
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, event.itemName)
                event.price?.let { price ->
                    item.putDouble(FirebaseAnalytics.Param.PRICE, price)
                }
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                    // A missing transaction id or price is sent as an empty string rather than
                    // leaving the parameter out.
                    param(FirebaseAnalytics.Param.TRANSACTION_ID, event.transactionId ?: "")
                    param(FirebaseAnalytics.Param.CURRENCY, event.currency)
                    // VALUE carries the price as text, for example 4.99 becomes "4.99".
                    param(FirebaseAnalytics.Param.VALUE, event.price?.toString() ?: "")
                    param(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
                    param(FirebaseAnalytics.Param.AFFILIATION, "Google Store")
                }
            }
            is ScreenViewEvent -> safeCall {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                    param(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName)
                    // The screen name is reused as the screen class.
                    param(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenName)
                }
            }
            else -> logCustomEvent(event)
        }
    }

    override fun enabled(enabled: Boolean) {
        // The in-memory flag changes first, so the next logEvent call already follows it, and then
        // the value is persisted.
        enabledFlag = enabled
        preferences.changeValue(enableAnalyticsKey, enabled)
    }

    override fun isEnabled() = enabledFlag

    private fun logCustomEvent(event: Event) {
        safeCall {
            // Spaces are stripped from the name, for example "Quiz Finished" becomes
            // "QuizFinished", and each attribute becomes one parameter.
            firebaseAnalytics.logEvent(event.name.replace(" ", "")) {
                event.attributes.forEach { param(it.key, it.value) }
            }
        }
    }

    /**
     * This is the single gate on the enabled flag for every send path.
     */
    private fun safeCall(f: () -> Unit) {
        if (enabledFlag) {
            f()
        }
    }

}
