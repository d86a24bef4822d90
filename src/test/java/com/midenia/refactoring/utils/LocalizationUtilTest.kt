/*
 * Checks how LocalizationUtil picks and applies a language. After each test it clears the private
 * currLang cache through reflection, so a cached value does not carry over.
 */
package com.midenia.refactoring.utils

import com.midenia.theorytest.questions.QuestionsSource
import org.junit.After
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocalizationUtilTest {
    val app = RuntimeEnvironment.getApplication()
    val cache = LocalizationUtil::class.java.getDeclaredField("currLang").apply { isAccessible = true }

    @After
    fun reset() = cache.set(null, null)

    @Test
    fun chosenLanguageIsStoredAndApplied() {
        // Seeds the question source's private localized map so the test can see applyLanguage
        // empty it.
        val questions = QuestionsSource::class.java.getDeclaredField("localized").apply { isAccessible = true }
            .get(QuestionsSource.instance(app)) as MutableMap<Int, String>
        questions[1] = "q"
        LocalizationUtil.setLanguage(app, "nl")
        // Clearing the cache makes applyLanguage read the stored choice instead of the cached one.
        reset()
        LocalizationUtil.applyLanguage(app)
        assertEquals(listOf("nl", "nl", 0), listOf(app.resources.configuration.locales[0].language, Locale.getDefault().language, questions.size))
    }

    @Test
    fun cachedThenStoredThenDeviceLanguage() {
        LocalizationUtil.setLanguage(app, "")
        reset()
        assertEquals("en", LocalizationUtil.currentLanguage(app))
        cache.set(null, "fr")
        // A cached value wins over both the stored choice and the device language.
        assertEquals("fr", LocalizationUtil.currentLanguage(app))
    }
}
