/*
 * Declares MenuIntroItem, a class with a no-argument constructor.
 */
package com.midenia.refactoring.data.intro

class MenuIntroItem
