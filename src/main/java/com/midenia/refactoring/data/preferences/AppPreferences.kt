/*
 * Declares the preferences type that AppPreferencesImpl implements.
 */
package com.midenia.refactoring.data.preferences

interface AppPreferences
