/*
 * Writes debug messages to Android's log under the tag "Logger".
 */
package com.midenia.hpt.logger

import android.content.Context
import android.util.Log

class Logger(context: Context) {
    fun print(message: String) {
        Log.d("Logger", message)
    }
}
