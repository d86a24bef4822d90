/*
 * Reads display settings from a Context: night mode, and a colour resolved from the current theme.
 */
package com.midenia.theorytest.utils

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import com.midenia.theorytest.app.AppTheme

object Utils {
    /**
     * Masking uiMode keeps only the night bits, so both UI_MODE_NIGHT_NO and
     * UI_MODE_NIGHT_UNDEFINED give LightTheme.
     */
    fun getTheme(context: Context): AppTheme =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            AppTheme.DarkTheme
        } else {
            AppTheme.LightTheme
        }

    /**
     * The colour that the context's theme gives the attribute.
     */
    fun getColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // true follows references down to the final value.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
