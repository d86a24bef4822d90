/*
 * Declares event logging with an on/off switch and its query.
 */
package com.midenia.refactoring.data.analytics

interface Analytics {
    fun logEvent(event: Event)

    fun enabled(enabled: Boolean)

    fun isEnabled(): Boolean
}
