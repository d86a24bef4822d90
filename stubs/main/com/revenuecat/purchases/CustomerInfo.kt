// Stand-in for the RevenueCat SDK, a billing service: what the customer owns.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active get() = all.filterValues { it.isActive }
}

class EntitlementInfo(val identifier: String, val productIdentifier: String, val isActive: Boolean)
