/*
 * Drives the set-up screen shown after the first sign-in through the AppHost helpers, then checks
 * both what the screen shows and what VelvalioDatabase holds. Each test starts from signIn, which
 * resets the app, launches it and signs up and in. interests and hours read the stored rows with
 * runBlocking. projectCards counts cards by their remove control. Tests that press Proceed or Save
 * read the database only after waitFor("goal tab") returns.
 */
package com.velvalio.app.android

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velvalio.app.android.AppHost.click
import com.velvalio.app.android.AppHost.node
import com.velvalio.app.android.AppHost.shows
import com.velvalio.app.android.AppHost.texts
import com.velvalio.app.android.AppHost.type
import com.velvalio.app.android.AppHost.waitFor
import com.velvalio.shared.VelvalioDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Before you start: projects and daily hours, set up after the first sign-in or edited later. */
@RunWith(RobolectricTestRunner::class)
class BeforeYouStartTest {
    /**
     * Reassigned when a test destroys the activity and launches the app again.
     */
    private lateinit var activity: ActivityController<SingleActivity>

    @Before
    fun signIn() {
        // The reset comes before launch so that the launched activity starts from it; signing in
        // needs the launched UI.
        AppHost.freshInstall()
        activity = AppHost.launch()
        AppHost.signUpAndSignIn()
    }

    /** Leaves no main-looper work behind: a dropped one would stall Compose in the next test. */
    @After
    fun close() = AppHost.closeAll()

    /**
     * Mapped to task names in stored order, so assertions compare plain lists such as
     * listOf("Chess", "Piano").
     */
    private fun interests() = runBlocking { VelvalioDatabase.getUserInterest().map { it.taskName } }
    private fun hours() = runBlocking { VelvalioDatabase.getUserDedicatedHours() }
    /**
     * Counts texts starting with "Remove interest", one per project card shown.
     */
    private fun projectCards() = texts().filter { it.startsWith("Remove interest") }.size

    @Test
    fun addsProjectsCapitalisedWithARemoveButton() {
        // Lowercase input "guitar practice" must come back with each word capitalised, as "Guitar
        // Practice".
        type("Hobby or project", "guitar practice")
        click("+ Add")
        assertTrue(shows("Guitar Practice"))
        assertEquals(1, projectCards())
    }

    @Test
    fun addIgnoresEmptyDuplicateAndOverlongNames() {
        // Adding with an empty field must create no card.
        click("+ Add")
        assertEquals(0, projectCards())
        // Adding "chess" twice must leave a single card.
        repeat(2) { type("Hobby or project", "chess"); click("+ Add") }
        assertEquals(1, projectCards())
        // Typing 20 characters is kept, but typing 21 is refused, so the field still shows the 20.
        type("Hobby or project", "a".repeat(20))
        type("Hobby or project", "a".repeat(21))
        assertTrue(shows("a".repeat(20)))
        assertFalse(shows("a".repeat(21)))
    }

    @Test
    fun removesAProject() {
        listOf("Chess", "Piano").forEach { type("Hobby or project", it); click("+ Add") }
        // With Chess and Piano added, this click removes Piano, the later card, as the next two
        // asserts pin down.
        click("Remove interest")
        assertTrue(shows("Chess"))
        assertFalse(shows("Piano"))
    }

    @Test
    fun nonNumericHoursMeanFour() {
        type("Hours", "12")
        // Three digits are refused, so the field keeps "12".
        type("Hours", "123")
        assertTrue(shows("Hours 12"))
        // Letters in the field are saved as 4 hours once Proceed is pressed.
        type("Hours", "ab")
        type("Hobby or project", "Chess")
        click("+ Add")
        click("Proceed")
        waitFor("goal tab")
        assertEquals(4L, hours())
    }

    @Test
    fun proceedNeedsAProjectThenSavesAndOpensTheDashboardNextTime() {
        // Without a project, Proceed flags the project field with error semantics and stays on
        // this screen.
        click("Proceed")
        assertNotNull(node("Hobby or project").config.getOrNull(SemanticsProperties.Error))
        assertTrue(shows("Your goals"))
        type("Hobby or project", "Chess")
        click("+ Add")
        click("Proceed")
        waitFor("goal tab")
        assertEquals(listOf("Chess"), interests())
        // Hours left untouched are saved as 4.
        assertEquals(4L, hours())
        assertTrue(VelvalioDatabase.isOnBoarded())
        // Relaunch: once onboarded, the app opens on the dashboard rather than this screen.
        activity.pause().stop().destroy()
        activity = AppHost.launch()
        waitFor("goal tab")
        assertFalse(shows("Your goals"))
    }

    @Test
    fun manageProjectsShowsAndSavesOnlyTheChanges() {
        // Starts with Chess and Guitar at 3 hours, then edits them through Manage projects.
        AppHost.setUpProjects("Chess", "Guitar", hours = "3")
        click("goal tab")
        click("Manage projects")
        waitFor("Save")
        assertTrue(shows("Chess") && shows("Guitar") && shows("Hours 3"))
        type("Hours", "5")
        click("Remove interest")
        type("Hobby or project", "Piano")
        click("+ Add")
        click("Save")
        waitFor("goal tab")
        // Guitar, the removed card, is gone and Piano follows Chess in the stored order.
        assertEquals(listOf("Chess", "Piano"), interests())
        assertEquals(5L, hours())
        // The goals tab must list the saved projects as well.
        click("goal tab")
        waitFor("Piano")
        assertTrue(shows("Chess"))
        assertFalse(shows("Guitar"))
    }
}
