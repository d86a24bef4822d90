package com.midenia.refactoring.data.analytics

/**
 * An analytics event: its name and the attributes sent with it.
 */
open class Event(val name: String, val attributes: Map<String, String> = emptyMap())

class CustomEvent(name: String, attributes: Map<String, String>) : Event(name, attributes)

class PurchaseEvent(
    val sku: String,
    val itemName: String,
    val price: Double?,
    val transactionId: String?,
    val currency: String
) : Event("purchase")

class ScreenViewEvent(val screenName: String) : Event("screen_view")

class SignInEvent : Event("sign_in")
