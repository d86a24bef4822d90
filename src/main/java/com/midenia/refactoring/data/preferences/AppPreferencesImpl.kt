/*
 * Implements AppPreferences over a Preferences instance.
 */
package com.midenia.refactoring.data.preferences

class AppPreferencesImpl(preferences: Preferences) : AppPreferences
