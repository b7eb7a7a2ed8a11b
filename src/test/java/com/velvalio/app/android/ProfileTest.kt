package com.velvalio.app.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import com.peldavio.trackr.AuthRepository
import com.peldavio.trackr.LoginResult
import com.peldavio.trackr.UserHandler
import com.velvalio.shared.Util
import io.realm.kotlin.mongodb.internal.UserImpl
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Tests the profile tab. Each test resets the app itself, then openProfile launches, signs up with
 * an email, sets up one project and opens the tab. It returns the controller so that restart can
 * destroy it and launch again. A switch is found as the one child with ToggleableState under its
 * titled row, and toggled through its OnClick action. Its value is read back from the "Velvalio"
 * SharedPreferences, where a missing key counts as true. Feedback checks read the next activity
 * started on the application and expect a VIEW intent with FLAG_ACTIVITY_NEW_TASK for the feedback
 * form.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private fun openProfile(): ActivityController<SingleActivity> {
        val controller = AppHost.launch()
        AppHost.signUpAndSignIn("ann@example.com")
        AppHost.setUpProjects("guitar")
        AppHost.click("profile tab")
        AppHost.waitFor("Logout")
        return controller
    }

    /**
     * The destroy comes first, so the next launch reads the stored state afresh.
     */
    private fun restart(controller: ActivityController<SingleActivity>): ActivityController<SingleActivity> {
        controller.pause().stop().destroy()
        return AppHost.launch()
    }

    /**
     * single fails when the row has no toggleable child or more than one.
     */
    private fun switchOf(title: String): SemanticsNode =
        AppHost.node(title).children.single { SemanticsProperties.ToggleableState in it.config }

    private fun toggle(title: String) {
        switchOf(title).config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.settle()
    }

    /**
     * Defaults to true, so a switch never touched reads as on.
     */
    private fun graphPreference(key: String) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("Velvalio", Context.MODE_PRIVATE).getBoolean(key, true)

    /**
     * node fails when nothing matches, and the failure is turned into false.
     */
    private fun found(text: String) = runCatching { AppHost.node(text) }.isSuccess

    private fun assertOpensFeedbackForm() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://feedback.example/form"), intent.data)
        // Checks the NEW_TASK bit by mask, as other flags may be set too.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @After
    fun close() = AppHost.closeAll()

    @Test
    fun showsTheSignedInEmailAndTheCurrentThemeName() {
        AppHost.freshInstall()
        openProfile()
        assertTrue(AppHost.shows("ann@example.com"))
        // A reset app shows "The OG Skunk" as the current theme name.
        AppHost.waitFor("The OG Skunk")
    }

    @Test
    fun aGoogleUserWithAnEmptyProfileIsShownAsGoogleSignedInUser() {
        AppHost.freshInstall()
        // Signs in through AuthRepository before launch; a result other than LoginSuccess makes
        // the cast throw.
        val user = (runBlocking { AuthRepository().googleLogin("google-id-token") } as LoginResult.LoginSuccess).user
        AppHost.launch()
        // Signed in but not onboarded, the app opens on Before you start.
        AppHost.waitFor("Your goals")
        AppHost.setUpProjects("guitar")
        AppHost.click("profile tab")
        AppHost.waitFor("Google Signed In User")
        // A profile with neither an email nor a name still opens the tab, with no address.
        UserImpl::class.java.getDeclaredField("profileJson").apply { isAccessible = true }.set(user, """{"picture": "p.png"}""")
        // Leaving the tab and coming back makes it read the changed profile.
        AppHost.click("goal tab")
        AppHost.click("profile tab")
        AppHost.waitFor("Logout")
        assertFalse(AppHost.shows("Google Signed In User"))
    }

    @Test
    fun theThemeRowOpensThemes() {
        AppHost.freshInstall()
        openProfile()
        AppHost.waitFor("The OG Skunk")
        // The theme row replaces the profile with Themes, which lists "Skywatch".
        AppHost.click("The OG Skunk")
        AppHost.waitFor("Skywatch")
        assertTrue(AppHost.shows("Themes"))
        assertFalse(AppHost.shows("Logout"))
    }

    @Test
    fun statsSwitchesAreStoredShowOrHideGoalsChartsAndSurviveARestart() {
        AppHost.freshInstall()
        runBlocking {
            VelvalioDatabase.insertPomodoro(Util.getCurrentDate(), "guitar", 1_800_000)
            VelvalioDatabase.addTodoForTask(Todo("guitar", "scales", 0L, Util.getCurrentDate(), null, null))
        }
        val controller = openProfile()
        toggle("Todo stats")
        assertFalse(graphPreference("TodoStats"))
        assertEquals(ToggleableState.Off, switchOf("Todo stats").config[SemanticsProperties.ToggleableState])
        AppHost.click("goal tab")
        AppHost.node("Pomodoro Usage Stats")
        assertFalse(found("Number of Todo's added"))

        // After a restart the switch still reads Off, taken from the stored preference.
        restart(controller)
        AppHost.click("profile tab")
        assertEquals(ToggleableState.Off, switchOf("Todo stats").config[SemanticsProperties.ToggleableState])
        // Flipping both switches swaps which chart the goals tab shows.
        toggle("Pomodoro stats")
        assertFalse(graphPreference("PomodoroStats"))
        toggle("Todo stats")
        assertTrue(graphPreference("TodoStats"))
        AppHost.click("goal tab")
        AppHost.node("Number of Todo's added")
        assertFalse(found("Pomodoro Usage Stats"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, to find the "here" link's glyphs
    fun feedbackRowAndHereLinkOpenTheFeedbackForm() {
        AppHost.freshInstall()
        val activity = openProfile().get()
        AppHost.click("Feedback")
        assertOpensFeedbackForm()

        // "here" is a link inside the banner's text: tap on its glyphs.
        val banner = AppHost.node("You can provide your feedback")
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the banner's current text layout.
        banner.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val text = layouts.single().layoutInput.text
        // Takes the box of the second letter of "here", which lies inside the word.
        val box = layouts.single().getBoundingBox(text.indexOf("here") + 1)
        // Box coordinates are relative to the text, so the banner's window position is added.
        val x = banner.positionInWindow.x + box.center.x
        val y = banner.positionInWindow.y + box.center.y
        // A down and an up at the same point, 10 ms apart, dispatched to the decor view as a tap.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, it, x, y, 0))
        }
        AppHost.settle()
        assertOpensFeedbackForm()
    }

    @Test
    fun logoutSignsOutAndOpensLoginNowAndAtTheNextStart() {
        AppHost.freshInstall()
        val controller = openProfile()
        // Logout must sign out and open the login form with no tab bar left.
        AppHost.click("Logout")
        AppHost.waitFor("SIGN IN")
        assertFalse(UserHandler().isUserLoggedIn())
        assertFalse(AppHost.shows("profile tab"))

        // After a restart the login form comes up directly, without onboarding's Proceed.
        restart(controller)
        AppHost.waitFor("SIGN IN")
        assertFalse(AppHost.shows("Proceed"))
    }
}

