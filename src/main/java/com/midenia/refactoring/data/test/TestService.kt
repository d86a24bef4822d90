/*
 * Declares the test service type that TestServiceImpl implements.
 */
package com.midenia.refactoring.data.test

interface TestService
