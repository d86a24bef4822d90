/*
 * Initialises Firebase, applies the language, then builds the AppModule that AccessServiceImplTest
 * reads through appModule.
 */
package com.midenia.theorytest.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.utils.LocalizationUtil

class App : Application() {

    /**
     * Only this class sets it; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appModule: AppModule
        private set

    override fun onCreate() {
        super.onCreate()
        // Returns the existing app when Firebase is already initialised.
        FirebaseApp.initializeApp(this)
        LocalizationUtil.applyLanguage(this)
        appModule = AppModule(this)
    }
}
