/*
 * Reads and writes boolean settings by string key.
 */
package com.midenia.refactoring.data.preferences

interface Preferences {
    fun booleanValue(key: String, default: Boolean): Boolean

    fun changeValue(key: String, value: Boolean)
}
