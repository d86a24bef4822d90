package com.midenia.theorytest.app

import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher activity; it hosts the app's dialogs.
 */
class MainActivity : AppCompatActivity()
