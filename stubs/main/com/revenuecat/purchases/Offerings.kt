// Stand-in for the RevenueCat SDK, a billing service: what the store offers.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val all: Map<String, Offering>)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Package(val identifier: String, val product: StoreProduct, val offering: String)
