/*
 * Declares the questions repository type that QuestionsRepositoryImpl implements.
 */
package com.midenia.refactoring.data.questions

interface QuestionsRepository
