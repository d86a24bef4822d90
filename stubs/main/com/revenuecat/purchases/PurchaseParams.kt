// Stand-in for the RevenueCat SDK, a billing service: what to buy.
package com.revenuecat.purchases

import android.app.Activity

class PurchaseParams private constructor(val pkg: Package) {
    class Builder(activity: Activity, private val pkg: Package) {
        fun build() = PurchaseParams(pkg)
    }
}
