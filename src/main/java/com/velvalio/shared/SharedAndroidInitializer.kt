/*
 * Stores a Context for shared code to read later and registers the notification channel that
 * notifications are posted to.
 */
package com.velvalio.shared

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object SharedAndroidInitializer {

    /**
     * Notifications must be built with this same ID to appear in the channel created below.
     */
    const val CHANNEL_ID = "pomodoronotifications"
    var context: Context? = null; private set

    /**
     * Must run before context is read, because until then context is null.
     */
    fun initialize(context: Context){
        this.context = context
        createNotificationChannel(context)
    }

    private fun createNotificationChannel(context: Context) {
        val name = "General"
        val descriptionText = "Pomodoro notifications"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        mChannel.description = descriptionText
        // Creating a channel whose ID already exists does not add a second channel, so initialize
        // can run more than once.
        notificationManager.createNotificationChannel(mChannel)
    }
}
