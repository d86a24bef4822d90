// Stand-in for the Lingver library, which no registry here serves: switches the app's locale.
package com.yariksoffice.lingver

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor() {

    /**
     * Makes language the default locale and the locale of the context's resources.
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        private val instance = Lingver()

        @JvmStatic
        fun getInstance() = instance
    }
}
