package com.midenia.theorytest.utils

object AndroidUtils {
    /**
     * A valid resource name: lower case, extension dropped, any other character turned into "_".
     */
    fun formatPictureName(name: String): String =
        name.substringBeforeLast('.').lowercase().replace(Regex("[^a-z0-9_]"), "_")
}
