/*
 * Stores booleans in the private SharedPreferences file "preferences".
 */
package com.midenia.refactoring.data.preferences

import android.content.Context

class PreferencesImpl(context: Context) : Preferences {
    private val sharedPreferences =
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    override fun booleanValue(key: String, default: Boolean) =
        sharedPreferences.getBoolean(key, default)

    override fun changeValue(key: String, value: Boolean) {
        // apply updates memory at once and saves to disk asynchronously, so later reads see the
        // value immediately.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
}
