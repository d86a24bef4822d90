// Stand-in for the RevenueCat SDK, a billing service: its errors.
package com.revenuecat.purchases

/**
 * Only three codes here; the real SDK defines many more.
 */
enum class PurchasesErrorCode(val code: Int, val description: String) {
    PurchaseCancelledError(1, "The purchase was cancelled."),
    StoreProblemError(2, "The store could not complete the purchase."),
    NetworkError(3, "A network error occurred."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message = code.description

    override fun toString() = "PurchasesError(code=$code, message='$message', underlyingErrorMessage=$underlyingErrorMessage)"
}
