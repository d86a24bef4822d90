/*
 * Declares one query: whether the user is currently signed in.
 */
package com.midenia.refactoring.data.user

interface UserRepo {
    fun isSignedIn(): Boolean
}
