/*
 * Declares the in-app products type that InAppProductsImpl and FakeInAppProducts implement.
 */
package com.midenia.refactoring.data.purchase

interface InAppProducts
