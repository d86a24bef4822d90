/*
 * Implements DeviceService over the app's Preferences store.
 */
package com.midenia.refactoring.data.device

import com.midenia.refactoring.data.preferences.Preferences

class DeviceServiceImpl(preferences: Preferences) : DeviceService
