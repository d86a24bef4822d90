/*
 * Declares the repository type that HighwayRepoImpl implements.
 */
package com.midenia.refactoring.data.highway

interface HighwayRepo
