/*
 * Reads the signed-in flag from Preferences and treats a missing key as signed out.
 */
package com.midenia.refactoring.data.user

import com.midenia.refactoring.data.preferences.Preferences

class UserRepoImpl(private val preferences: Preferences) : UserRepo {
    private val signedInKey = "data.user.signedIn"

    override fun isSignedIn() = preferences.booleanValue(signedInKey, false)
}
