/*
 * Declares the Test model class, which is separate from com.midenia.hpt.Test.
 */
package com.midenia.theorytest.model

class Test
