/*
 * Declares the intro repository type that IntroRepoImpl implements.
 */
package com.midenia.refactoring.data.intro

interface IntroRepo
