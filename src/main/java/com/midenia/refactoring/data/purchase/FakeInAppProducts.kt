/*
 * Implements InAppProducts with a no-argument constructor.
 */
package com.midenia.refactoring.data.purchase

class FakeInAppProducts : InAppProducts
