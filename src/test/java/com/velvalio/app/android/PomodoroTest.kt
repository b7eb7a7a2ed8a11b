/*
 * Tests the Pomodoro timer on the Tools tab. openTools resets the app, signs in, sets up the given
 * projects and opens the tab. choose picks a project through the dialog that Start Timer opens
 * when none is chosen. The length slider and the progress ring both carry ProgressBarRangeInfo,
 * and only the slider has SetProgress, which is how they are told apart. Sessions come from
 * getRecentPomodoros and notifications from the shadowed NotificationManager. goHome waits for a
 * saved session, so it suits only tests that expect one.
 */
package com.velvalio.app.android

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.getPlatform
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 8: the Pomodoro on the Tools tab and the session success screen. The countdown runs on
 *  Dispatchers.Default with real delays, so a session of a minute is waited for. */
@RunWith(RobolectricTestRunner::class)
class PomodoroTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = AppHost.closeAll()

    @Test
    fun startWithoutProjectOpensTheDialogAndAChoiceIsShownInFocus() {
        // Projects are given in lowercase and offered capitalised, as "Chess".
        openTools("guitar", "chess")
        AppHost.click("Start Timer")
        assertTrue(AppHost.shows("Project in focus"))
        assertEquals(2, AppHost.nodes().count { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton })
        // No Reset is offered before a session starts.
        assertFalse(AppHost.shows("Reset"))
        AppHost.click("Chess")
        AppHost.click("Done")
        assertFalse(AppHost.shows("Project in focus"))
        // The first two texts are the default 25:00 and the chosen project.
        assertEquals(listOf("25:00", "Chess"), AppHost.texts().take(2))
    }

    @Test
    fun sliderSetsTheLengthFromOneToNinetyMinutes() {
        openTools("guitar")
        // The slider's range is 1 to 90 minutes.
        assertEquals(1f..90f, slider().config[SemanticsProperties.ProgressBarRangeInfo].range)
        // 37.6 shows "37:00", so fractional minutes are cut, not rounded to 38.
        mapOf(1f to "1:00", 90f to "90:00", 37.6f to "37:00").forEach { (minutes, label) ->
            setMinutes(minutes)
            assertEquals(label, AppHost.texts().first())
        }
    }

    @Test
    fun startCountsDownEverySecondAndResetStopsIt() {
        openTools("guitar")
        choose("Guitar")
        setMinutes(2f)
        AppHost.click("Start Timer")
        assertTrue(AppHost.shows("Reset") && AppHost.shows("End early"))
        // A running timer shows zero-padded "01:58", while an idle one shows "2:00".
        AppHost.waitFor("01:58")
        // The ring's current value falls below 1 once the countdown has run.
        assertTrue(ring() < 1f)
        AppHost.click("Reset")
        // After Reset, the label and the ring must be back at the full length and stay there.
        AppHost.settle(1500)
        assertEquals("2:00", AppHost.texts().first())
        assertEquals(1f, ring())
        assertTrue(AppHost.shows("Start Timer") && !AppHost.shows("End early"))
    }

    @Test
    fun endEarlyOpensTheSuccessScreenWithTheTimeSpent() {
        openTools("guitar")
        choose("Guitar")
        setMinutes(2f)
        AppHost.click("Start Timer")
        // The timeout is 90 s because the countdown uses real delays; "01:00" marks one minute
        // spent of two.
        AppHost.waitUntil("a minute spent", 90_000) { AppHost.shows("01:00") }
        AppHost.click("End early")
        goHome()
        val session = sessions().single()
        assertEquals("Guitar", session.taskName)
        // Duration is in milliseconds: 60000 to 61000 allows up to a second for the click.
        assertTrue("${session.duration}", session.duration!! in 60_000L..61_000L)
    }

    @Test
    fun aSessionRunToZeroNotifiesIsSavedAndCountsInThePie() {
        // Granted so that the end-of-session notification can be posted.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        openTools("guitar")
        choose("Guitar")
        setMinutes(1f)
        AppHost.click("Start Timer")
        AppHost.waitUntil("the session's end", 90_000) { AppHost.shows("Back to home") }
        // Exactly one notification, on the "pomodoronotifications" channel and titled
        // "Congratulations".
        val notification = notifications().single()
        assertEquals("pomodoronotifications", notification.channelId)
        assertEquals("Congratulations", notification.extras.getString(Notification.EXTRA_TITLE))
        goHome()
        val session = sessions().single()
        // The session is stored with today's date and the full 60000 ms.
        assertEquals(listOf(getPlatform().date, "Guitar", 60_000L), listOf(session.date, session.taskName, session.duration))
        AppHost.click("goal tab")
        AppHost.waitFor("Pomodoro Usage Stats")
        // As the only session, Guitar takes 100% of the pie.
        assertTrue(AppHost.shows("Guitar 100%"))
    }

    @Test
    fun aShortSessionIsNotSavedAndNothingIsPostedWithoutThePermission() {
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        openTools("guitar")
        choose("Guitar")
        // The default 25-minute session is ended after about a second, at "24:59".
        AppHost.click("Start Timer")
        AppHost.waitFor("24:59")
        AppHost.click("End early")
        AppHost.waitFor("Back to home")
        assertTrue(notifications().isEmpty())
        AppHost.click("Back to home")
        AppHost.waitFor("goal tab")
        // The extra second gives a late save time to show up before the empty check.
        AppHost.settle(1000)
        assertTrue(sessions().isEmpty())
    }

    private fun openTools(vararg projects: String) {
        AppHost.freshInstall()
        AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects(*projects)
        AppHost.click("tool tab")
        AppHost.waitFor("Start Timer")
    }

    private fun choose(project: String) {
        AppHost.click("Start Timer")
        AppHost.click(project)
        AppHost.click("Done")
    }

    private fun slider() = AppHost.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }

    private fun setMinutes(minutes: Float) {
        // The value is passed in minutes, the slider's own range units.
        slider().config[SemanticsActions.SetProgress].action!!.invoke(minutes)
        AppHost.settle()
    }

    private fun ring() = AppHost.nodes().first {
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null && it.config.getOrNull(SemanticsActions.SetProgress) == null
    }.config[SemanticsProperties.ProgressBarRangeInfo].current

    private fun goHome() {
        AppHost.click("Back to home")
        // Waits for the saved row before the tab, as the save may land after navigation.
        AppHost.waitUntil("the saved session") { sessions().isNotEmpty() }
        AppHost.waitFor("goal tab")
    }

    private fun sessions() = runBlocking { VelvalioDatabase.getRecentPomodoros() }

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

}
