/*
 * Implements InAppProducts from a Context, Config, AccessManager and Analytics; AccessManager
 * relays active subscription ids to AccessService.
 */
package com.midenia.refactoring.data.purchase

import android.content.Context
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.config.Config
import com.midenia.theorytest.app.AccessManager

class InAppProductsImpl(
    context: Context,
    config: Config,
    accessManager: AccessManager,
    analytics: Analytics
) : InAppProducts
