/*
 * Holds app-wide constants in an interface's companion object, read as Constants.Name with no
 * instance. They cover the Realm endpoint and app ID, a Google email scope, preference and storage
 * names, and numeric limits on stored history and input lengths.
 */
package com.peldavio.trackr

interface Constants {

    companion object{
        const val RedirectURI = "https://app.example/"
        const val RealmAppId = "YOUR_REALM_APP_ID"
        const val RealmUrl = "https://realm.mongodb.com"
        const val PomodoroStatsKey = "PomodoroStats"
        const val TodoStatsKey = "TodoStats"
        const val EmailScope = "https://www.googleapis.com/auth/userinfo.email"
        const val MAX_PREVIOUS_DATA = 7
        const val MAX_CHAR_INTEREST = 20
        const val MAX_CHAR_FOR_TODO = 50
        const val MAX_NUMBER_OF_TODO_INPROGRESS = 7
        const val MAX_CHAR_HOUR = 2
        const val SharedPrefName = "Velvalio"
        const val RoutinePrefName = "RoutinePref"
        const val RoutineName = "RoutineName"
        const val FEEDBACK_URL = "https://feedback.example/form"
        const val FOLDER_NAME = ".VelvalioDb"
    }
}
