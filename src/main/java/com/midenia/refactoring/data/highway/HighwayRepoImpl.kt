/*
 * Implements HighwayRepo; fileName defaults to highway_code.json, while hasDemoAccess has no
 * default.
 */
package com.midenia.refactoring.data.highway

import android.content.Context

class HighwayRepoImpl(
    context: Context,
    fileName: String = "highway_code.json",
    hasDemoAccess: Boolean
) : HighwayRepo
