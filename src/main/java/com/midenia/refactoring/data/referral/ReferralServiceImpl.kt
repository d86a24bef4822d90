/*
 * Implements ReferralService from five collaborators: Context, DeviceService, Preferences,
 * AccessService and Analytics. Every one except Context is passed as an interface.
 */
package com.midenia.refactoring.data.referral

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.preferences.Preferences

class ReferralServiceImpl(
    context: Context,
    deviceService: DeviceService,
    preferences: Preferences,
    accessService: AccessService,
    analytics: Analytics
) : ReferralService
