package com.midenia.theorytest.questions

import android.content.Context

/**
 * The app's one source of questions.
 */
class QuestionsSource private constructor() {
    private val localized = mutableMapOf<Int, String>()

    /**
     * Drops what was read in the old language.
     */
    fun clearLocalized() {
        localized.clear()
    }

    companion object {
        private val source = QuestionsSource()

        fun instance(context: Context) = source
    }
}
