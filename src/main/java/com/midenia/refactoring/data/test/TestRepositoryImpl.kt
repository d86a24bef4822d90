/*
 * Implements TestRepository with a no-argument constructor.
 */
package com.midenia.refactoring.data.test

class TestRepositoryImpl : TestRepository
