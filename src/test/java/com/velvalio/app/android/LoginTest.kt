/*
 * Exercises the email and password forms reached from onboarding, and Google sign-in, with a reset
 * app before each test. toLogin launches the app and presses Proceed. signUp registers an account
 * and comes back to the login form. field and inError find a text field by its SetText action and
 * label, and read its Error property. Network traffic is checked through RecordingEngine.requests.
 * Google sign-in is driven by reading the intent the activity started for a result and dispatching
 * results straight into its ActivityResultRegistry.
 */
package com.velvalio.app.android

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Status
import com.peldavio.trackr.UserHandler
import com.velvalio.shared.VelvalioDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Issue 4: Login and sign-up with email and password, and with Google, from Onboarding. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Set by toLogin, or by a test that launches directly.
     */
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun install() = AppHost.freshInstall()

    /** Robolectric clears the main looper between tests; a destroyed activity leaves no Compose dispatch queued. */
    @After
    fun close() = AppHost.closeAll()

    private fun toLogin(): SingleActivity {
        controller = AppHost.launch()
        AppHost.click("Proceed")
        AppHost.waitFor("REGISTER A NEW ACCOUNT")
        return controller.get()
    }

    /**
     * Exact matches only, so a longer text holding "SIGN IN" is not counted.
     */
    private fun count(text: String) = AppHost.texts().count { it == text }

    /**
     * Matches the label anywhere in the node's semantics text; when several match, the last in
     * nodes() order is taken.
     */
    private fun field(label: String): SemanticsNode =
        AppHost.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.toString().contains(label) }

    private fun inError(label: String) = field(label).config.getOrNull(SemanticsProperties.Error) != null

    private fun signUp(email: String, password: String) {
        AppHost.click("REGISTER A NEW ACCOUNT")
        AppHost.type("Email address", email)
        AppHost.type("Password", password)
        AppHost.click("SIGN UP")
        // Sign-up ends on a prompt to verify the email, then switches back to the login form for
        // the next step.
        AppHost.waitFor("verify your email")
        AppHost.click("LOGIN WITH EXISTING ACCOUNT")
    }

    @Test
    fun switchesBetweenLoginAndSignUp() {
        toLogin()
        // The login form shows "SIGN IN" on two nodes, and the sign-up form "SIGN UP" on two.
        assertEquals(2, count("SIGN IN"))
        AppHost.click("REGISTER A NEW ACCOUNT")
        assertEquals(2, count("SIGN UP"))
        assertTrue(AppHost.shows("LOGIN WITH EXISTING ACCOUNT") && !AppHost.shows("SIGN IN"))
        AppHost.click("LOGIN WITH EXISTING ACCOUNT")
        assertEquals(2, count("SIGN IN"))
        assertTrue(AppHost.shows("REGISTER A NEW ACCOUNT"))
    }

    @Test
    fun signUpAsksToVerifyThenSameEmailIsAlreadyRegistered() {
        toLogin()
        signUp("new@example.com", "secret1")
        assertTrue(AppHost.shows("SIGN IN"))
        // Signing up again with the same email, even with another password, must be refused.
        AppHost.click("REGISTER A NEW ACCOUNT")
        AppHost.type("Email address", "new@example.com")
        AppHost.type("Password", "other12")
        AppHost.click("SIGN UP")
        AppHost.waitFor("already registered")
    }

    @Test
    fun signInWrongPasswordThenRightPushesBeforeYouStart() {
        toLogin()
        signUp("user@example.com", "secret1")
        AppHost.type("Email address", "user@example.com")
        AppHost.type("Password", "wrong")
        AppHost.click("SIGN IN")
        AppHost.waitFor("Incorrect email or password")
        // Both fields are typed again before the retry.
        AppHost.type("Email address", "user@example.com")
        AppHost.type("Password", "secret1")
        AppHost.click("SIGN IN")
        // A first sign-in without onboarding opens Before you start; back returns to the login
        // form, so it was pushed on top.
        AppHost.waitFor("Your goals")
        controller.get().onBackPressedDispatcher.onBackPressed()
        AppHost.waitFor("REGISTER A NEW ACCOUNT")
    }

    @Test
    fun onboardedSignInReplacesStackWithDashboard() {
        // Marked onboarded before launch, so the login form comes up without Proceed.
        VelvalioDatabase.updateOnBoarding()
        controller = AppHost.launch()
        AppHost.waitFor("REGISTER A NEW ACCOUNT")
        signUp("user@example.com", "secret1")
        AppHost.type("Email address", "user@example.com")
        AppHost.type("Password", "secret1")
        AppHost.click("SIGN IN")
        // Back then finishes the activity, so the dashboard left nothing beneath it.
        AppHost.waitFor("goal tab")
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun emptyOrMalformedInputMarksFieldAndSendsNothing() {
        // Cleared first so that only this test's requests are checked.
        RecordingEngine.requests.clear()
        toLogin()
        AppHost.click("REGISTER A NEW ACCOUNT")
        // An empty submit flags the email field alone.
        AppHost.click("SIGN UP")
        assertTrue(inError("Email address") && !inError("Password"))
        // Typing clears the flag, but submitting "user@example" flags the email field again.
        AppHost.type("Email address", "user@example")
        assertFalse(inError("Email address"))
        AppHost.click("SIGN UP")
        assertTrue(inError("Email address"))
        AppHost.type("Email address", "user@example.com")
        AppHost.click("SIGN UP")
        // A valid email with an empty password moves the flag to the password field.
        assertTrue(inError("Password") && !inError("Email address"))
        AppHost.type("Password", "s")
        assertFalse(inError("Password"))
        // After a second of settling, no verify prompt and no request carrying "Signed up" may
        // have appeared.
        AppHost.settle(1000)
        assertFalse(AppHost.shows("verify your email"))
        assertTrue(RecordingEngine.requests.none { it.body.contains("Signed up") })
    }

    @Test
    fun showsAndHidesPassword() {
        toLogin()
        AppHost.type("Password", "secret1")
        assertFalse(AppHost.shows("secret1"))
        // The hidden state is read from the Password semantics, which the toggle removes and
        // restores.
        assertNotNull(field("Password").config.getOrNull(SemanticsProperties.Password))
        AppHost.click("Show password")
        assertTrue(AppHost.shows("secret1"))
        assertNull(field("Password").config.getOrNull(SemanticsProperties.Password))
        AppHost.click("Hide password")
        assertFalse(AppHost.shows("secret1"))
    }

    @Test
    fun googleSignInLaunchesIntentAndSignsInWithItsToken() {
        val activity = toLogin()
        AppHost.click("Sign in with Google")
        val started = shadowOf(activity).nextStartedActivityForResult
        // The class loader must be set before getParcelable can unmarshal the SignInConfiguration
        // in the "config" bundle.
        val options: GoogleSignInOptions = started.intent.getBundleExtra("config")!!
            .apply { classLoader = SignInConfiguration::class.java.classLoader }
            .getParcelable<SignInConfiguration>("config")!!.zba()
        // The request must ask for an ID token for the server client ID held in R.string.ID_TOKEN.
        assertTrue(options.isIdTokenRequested)
        assertEquals(activity.getString(R.string.ID_TOKEN), options.serverClientId)

        // A cancel with no data keeps the login form and leaves no user signed in.
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_CANCELED, null)
        AppHost.settle()
        assertTrue(AppHost.shows("REGISTER A NEW ACCOUNT") && !UserHandler().isUserLoggedIn())

        // A cancelled picker that returns data with an error status also stays on the login screen.
        AppHost.click("Sign in with Google")
        // Result data holding a SIGN_IN_CANCELLED status, under the "googleSignInStatus" extra.
        val cancelled = Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, cancelled)
        AppHost.settle()
        assertTrue(AppHost.shows("REGISTER A NEW ACCOUNT") && !UserHandler().isUserLoggedIn())

        AppHost.click("Sign in with Google")
        val again = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("id-1", "google-id-token", "g@example.com", "G", null, null, null, 0L, "id-1", emptySet())
        // Guards the fixture: the account must carry the token the sign-in will use.
        check(account.idToken == "google-id-token")
        // RESULT_OK with the account signs in and, without onboarding, opens Before you start.
        activity.activityResultRegistry.dispatchResult(again.requestCode, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        AppHost.waitFor("Your goals")
        assertTrue(UserHandler().isUserLoggedIn())
    }
}
