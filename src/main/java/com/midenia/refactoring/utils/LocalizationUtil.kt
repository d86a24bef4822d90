/*
 * Keeps the app language in a private preferences file and caches it in memory. currentLanguage
 * reads it lazily and falls back to the device locale, and applyLanguage hands the result to
 * Lingver. setLanguage only stores the choice, so a caller must still call applyLanguage for it to
 * take effect.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.midenia.theorytest.questions.QuestionsSource
import com.yariksoffice.lingver.Lingver
import java.util.Locale

object LocalizationUtil {
    private const val defLanguage = "en"
    private const val langPrefsGroup = "langPrefsGroup"

    private const val appLangKey = "appLangKey"

    /**
     * Stays null until the first currentLanguage or setLanguage call; after that the preferences
     * are not read again.
     */
    private var currLang: String? = null

    fun applyLanguage(context: Context) {
        applyLanguage(context, currentLanguage(context))
    }

    fun applyLanguage(baseContext: Context, language: String) {
        Lingver.getInstance().setLocale(baseContext, language)
    }

    fun setLanguage(context: Context, lang: String) {
        // The cache changes at once, while apply() writes the preference asynchronously.
        currLang = lang
        sharedPrefs(context)
            .edit()
            .putString(appLangKey, lang)
            .apply()
        QuestionsSource.instance(context).clearLocalized()
    }

    fun currentLanguage(context: Context): String {
        if (currLang == null)
            // A missing or empty stored value falls back to the device locale. With nothing saved
            // and a German locale the result is "de", which is cached but not saved.
            currLang = sharedPrefs(context)
                .getString(appLangKey, "")
                ?.takeIf { it.isNotEmpty() }
                ?: getCurrentLocale(context).language
        return currLang!!
    }

    @Suppress("DEPRECATION")
    private fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }

    private fun sharedPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(langPrefsGroup, Context.MODE_PRIVATE)
    }
}
