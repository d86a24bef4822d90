// Stand-in for the RevenueCat SDK, a billing service: a completed purchase.
package com.revenuecat.purchases.models

import org.json.JSONObject

class StoreTransaction(val orderId: String?, val originalJson: JSONObject)
