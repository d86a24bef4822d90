/*
 * Holds a test's correct-answer count, question count and pass flag.
 */
package com.midenia.theorytest.model

data class TestResult(
    val numberOfCorrectAnswers: Int,
    val totalNumberOfQuestions: Int,
    val isPassed: Boolean
)
