/*
 * Implements HptVideoRepository with a no-argument constructor.
 */
package com.midenia.refactoring.data.hpt.video

class FakeHptVideoRepository : HptVideoRepository
