/*
 * At process start, passes the application context to the shared initializer, then initializes the
 * session database with the app id and URL from Constants.
 */
package com.velvalio.app.android

import android.app.Application
import com.peldavio.common.dynamictheme.DynamicThemeServiceImp
import com.peldavio.trackr.Constants
import com.peldavio.trackr.SessionDB
import com.velvalio.shared.QuotesRepository
import com.velvalio.shared.SharedAndroidInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SharedAndroidInitializer.initialize(applicationContext)
        SessionDB.init(Constants.RealmAppId, Constants.RealmUrl)
        // This runs on the IO dispatcher so onCreate does not wait for it, and theme setup
        // finishes before quotes start loading.
        GlobalScope.launch(Dispatchers.IO) {
            DynamicThemeServiceImp.initialise()
            QuotesRepository.initializeQuotes()
        }
    }
}
