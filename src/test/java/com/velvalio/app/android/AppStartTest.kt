/*
 * Checks app start under Robolectric: the notification channel, one-time seeding, which first
 * screen follows sign-in and onboarding, back handling, the navigation bar colour and the
 * analytics requests. Each test starts from AppHost.freshInstall and ends with AppHost.closeAll.
 * Analytics requests reach a MockEngine, not the network, and the tests read them from
 * RecordingEngine.requests.
 */
package com.velvalio.app.android

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.peldavio.trackr.UserHandler
import com.velvalio.shared.AnalyticsTracker
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.VelvalioDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/** Issue 3: app start, first screen, onboarding, navigation bar colour and analytics events. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Every test starts from empty user tables with the first theme selected, which the
     * first-start assertions rely on.
     */
    @Before
    fun install() = AppHost.freshInstall()



    /**
     * Robolectric clears the main looper between tests; a Compose dispatch still queued there is lost
     * and the next test's screens stop recomposing, so each test ends with its activities destroyed.
     */
    @After
    fun close() = AppHost.closeAll()

    /**
     * These theme and quote totals must equal the ones AppHost.start waits for.
     */
    private fun counts() = runBlocking { VelvalioDatabase.getAllUserThemes().size to VelvalioDatabase.getAllQuotes().size }

    @Test
    fun firstStartRegistersChannelSignInAndSeedsOnce() {
        AppHost.launch()
        val app = RuntimeEnvironment.getApplication()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The ID must match SharedAndroidInitializer.CHANNEL_ID. A missing channel makes
        // getNotificationChannel return null, and the test then fails.
        assertEquals("Pomodoro notifications", nm.getNotificationChannel("pomodoronotifications").description)
        assertFalse(UserHandler().isUserLoggedIn())
        val themes = runBlocking { VelvalioDatabase.getAllUserThemes() }
        assertEquals("The OG Skunk", themes.first().themeName)
        assertEquals(listOf("The OG Skunk"), themes.filter { it.isSelected }.map { it.themeName })
        assertEquals(15 to 113, counts())
        (app as App).onCreate()
        AppHost.settle(1500)
        assertEquals(15 to 113, counts())
    }

    /**
     * Destroying the old activity first makes the new one choose its first screen from stored
     * state, as on a cold reopen.
     */
    private fun relaunch(old: ActivityController<SingleActivity>) =
        old.pause().stop().destroy().let { AppHost.launch() }

    @Test
    fun firstScreenFollowsSignInAndOnboarding() {
        var controller = AppHost.launch()
        AppHost.waitFor("Proceed")
        AppHost.signUpAndSignIn()
        controller = relaunch(controller)
        AppHost.waitFor("Your goals")
        AppHost.setUpProjects("Guitar")
        controller = relaunch(controller)
        AppHost.waitFor("goal tab")
        openProfile()
        AppHost.click("Logout")
        AppHost.waitFor("SIGN IN")
        relaunch(controller)
        // After logout the app reopens on the login screen, not on onboarding, so Proceed must not
        // show.
        AppHost.waitFor("REGISTER A NEW ACCOUNT")
        assertFalse(AppHost.shows("Proceed"))
    }

    @Test
    fun onboardingTaglineProceedAndBack() {
        val activity = AppHost.launch().get()
        // The label is matched by contains, so the newline and the spaces must match exactly.
        AppHost.waitFor("The day you make a \n commitment with yourself")
        AppHost.click("Proceed")
        AppHost.waitFor("SIGN IN")
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        AppHost.waitFor("Proceed")
        assertFalse(AppHost.shows("SIGN IN"))
        activity.onBackPressedDispatcher.onBackPressed()
        // With onboarding back as the only screen, a second back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /** The Dashboard reloads its goals on each recomposition and may switch tab back; click until the profile shows. */
    private fun openProfile() = AppHost.waitUntil("profile tab") { AppHost.shows("Logout") || AppHost.click("profile tab").let { false } }

    @Test
    fun toolbarBackPopsThemes() {
        AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects("Guitar")
        openProfile()
        AppHost.click("The OG Skunk")
        AppHost.waitFor("Themes")
        AppHost.click("Back")
        AppHost.waitUntil("dashboard") { AppHost.shows("goal tab") && !AppHost.shows("Themes") }
    }

    @Test
    fun navigationBarTakesThemeBackground() {
        val activity = AppHost.launch().get()
        val themes = runBlocking { VelvalioDatabase.getAllUserThemes() }
        assertEquals(Color(themes[0].backgroundColor).toArgb(), activity.window.navigationBarColor)
        // Choosing a theme with a different background keeps the wait from passing before any
        // change happens. waitUntil allows for the colour arriving after recomposition.
        val other = themes.first { it.backgroundColor != themes[0].backgroundColor }
        runBlocking { ThemeRepository.setCurrentTheme(other) }
        AppHost.waitUntil("nav bar colour") { activity.window.navigationBarColor == Color(other.backgroundColor).toArgb() }
    }

    /**
     * Matches the exact JSON event field, so names are case-sensitive, as in "Android user Signed
     * up".
     */
    private fun events(name: String) = RecordingEngine.requests.filter { it.body.contains("\"event\":\"$name\"") }

    @Test
    fun screensAndSignInPostOneEventEach() {
        RecordingEngine.requests.clear()
        AppHost.launch()
        AppHost.waitUntil("onboarding event") { events("Android onBoarding screen").isNotEmpty() }
        val first = events("Android onBoarding screen").single()
        assertEquals("POST", first.method)
        assertEquals("https://api.mixpanel.com/track", first.url)
        // The body must be a one-element array whose distinct_id is "NA" before sign-in; time may
        // be quoted or not.
        assertTrue(first.body, Regex("""^\[\{"properties":\{"token":"[^"]+","distinct_id":"NA","time":"?\d+"?},"event":"Android onBoarding screen"}]$""").matches(first.body))
        AppHost.signUpAndSignIn()
        AppHost.waitUntil("sign-in event") { events("Android user logged in").isNotEmpty() }
        val id = UserHandler().getUserId()!!
        assertTrue(events("Android user Signed up").single().body.contains("\"distinct_id\":\"NA\""))
        // Sign-up is posted before login, so its event keeps "NA", while the login event carries
        // the new user ID.
        assertTrue(events("Android user logged in").single().body.contains("\"distinct_id\":\"$id\""))
        assertEquals(1, events("Android Login screen").size)
        assertEquals(1, events("Android BeforeStart screen").size)
        AppHost.setUpProjects("Guitar")
        // After two seconds of settling there must still be one Dashboard event, even though the
        // Dashboard recomposes.
        AppHost.settle(2000)
        assertEquals(1, events("Android Dashboard screen").size)
    }

    @Test
    fun unreachableEndpointIsSwallowed() {
        // Reads AnalyticsTracker's private client by reflection, then swaps its MockEngine
        // handlers for one that counts and throws.
        val client = AnalyticsTracker::class.java.getDeclaredField("client").apply { isAccessible = true }.get(AnalyticsTracker) as HttpClient
        val handlers = (client.engine as MockEngine).config.requestHandlers
        val recorder = handlers.toList()
        val attempts = AtomicInteger()
        handlers.clear()
        handlers.add { attempts.incrementAndGet(); throw IOException("no network") }
        try {
            RecordingEngine.requests.clear()
            AppHost.launch()
            AppHost.click("Proceed")
            AppHost.waitFor("SIGN IN")
            // The onboarding and login screens each post an event, so two attempts are expected.
            // The screen still reaching SIGN IN shows that the IOException did not stop the app.
            AppHost.waitUntil("both events tried") { attempts.get() >= 2 }
            assertTrue(RecordingEngine.requests.isEmpty())
        } finally {
            // Restoring the recording handlers keeps the requests of later tests recorded, even if
            // this test fails.
            handlers.clear()
            handlers.addAll(recorder)
        }
    }
}
