/*
 * Names the two themes that Utils.getTheme chooses between.
 */
package com.midenia.theorytest.app

enum class AppTheme {
    LightTheme,
    DarkTheme,
}
