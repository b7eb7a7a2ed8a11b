package com.velvalio.app.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.velvalio.shared.Util
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A 2000dp-tall screen has room for every row these tests seed; the tests never scroll.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TodoTabTest {

    /** Ends the activity, so no snackbar or animation still runs on the main looper into the next test. */
    @After
    fun close() = AppHost.closeAll()

    /**
     * Moves Util's current date back by whole days: daysAgo(1) is yesterday and daysAgo(8) is
     * eight days back.
     */
    private fun daysAgo(days: Int) = Util.getCurrentDate().apply { add(Calendar.DAY_OF_MONTH, -days) }

    private fun add(task: String, item: String, status: Long, done: GregorianCalendar? = null) = runBlocking {
        VelvalioDatabase.addTodoForTask(Todo(task, item, status, daysAgo(1), daysAgo(1), done))
    }

    private fun todo(item: String) = runBlocking { VelvalioDatabase.getAllTodos().single { it.todoItem == item } }

    /** Signs up, sets up a project and lands on the Dashboard, whose first tab is the Todo tab. */
    private fun openTodoTab() {
        AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects("guitar")
    }

    /** Taps the status icon of the row showing [row]. */
    private fun tapIcon(row: String) {
        // The first clickable child of the row is its status icon.
        AppHost.node(row).children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.settle()
    }

    @Test
    fun listsInProgressAndTheSevenNewestDoneUnderAQuote() {
        AppHost.freshInstall()
        openTodoTab()
        AppHost.waitFor("Add todo empty icon")
        add("Guitar", "Learn chords", 1)
        add("Meditate", "Meditate", 1)
        (1..8).forEach { add("Guitar", "Song $it", 2, daysAgo(it)) }
        AppHost.click("goal tab")
        AppHost.click("todo tab")
        AppHost.waitFor("Song 1")
        val texts = AppHost.texts()
        assertTrue(texts.contains("Learn chords from Guitar"))
        assertTrue(texts.contains("Meditate from your routine"))
        assertTrue(texts.contains("2 tasks"))
        val done = texts.filter { it.startsWith("Song") }
        assertEquals((1..7).map { "Song $it from Guitar" }, done)
        val quotes = runBlocking { VelvalioDatabase.getAllQuotes().map { it.value } }
        // The text just above the first done row must be one of the stored quotes.
        assertTrue(texts[texts.indexOf(done.first()) - 1] in quotes)
    }

    @Test
    fun tappingAnInProgressTodoArchivesItWithTodaysDate() {
        AppHost.freshInstall()
        add("Guitar", "Learn chords", 1)
        openTodoTab()
        AppHost.waitFor("Learn chords")
        tapIcon("Learn chords")
        AppHost.waitUntil("archived") { todo("Learn chords").todoStatus == 2L && !AppHost.shows("Today's") }
        assertEquals(Util.getCurrentDate().timeInMillis, todo("Learn chords").doneDate?.timeInMillis)
        assertTrue(AppHost.shows("Learn chords from Guitar"))
    }

    @Test
    fun unarchiveReturnsTodoToProgressUntilEightAreInProgress() {
        AppHost.freshInstall()
        (1..7).forEach { add("Piano", "Scale $it", 1) }
        add("Meditate", "Meditate", 1)
        add("Guitar", "Learn chords", 2, daysAgo(1))
        add("Guitar", "Tune strings", 2, daysAgo(2))
        openTodoTab()
        // Seven in progress besides the routine: one more may start
        tapIcon("Learn chords")
        AppHost.waitUntil("un-archived") { todo("Learn chords").todoStatus == 1L && AppHost.shows("9 tasks") }
        // Un-archiving clears the done date.
        assertNull(todo("Learn chords").doneDate)
        // Eight: refused
        tapIcon("Tune strings")
        AppHost.waitFor("How much is too much")
        assertEquals(2L, todo("Tune strings").todoStatus)
        // Dismisses the message through the first node that offers a Dismiss action.
        AppHost.nodes().first { it.config.getOrNull(SemanticsActions.Dismiss) != null }
            .config[SemanticsActions.Dismiss].action!!.invoke()
        AppHost.waitUntil("message cleared") { !AppHost.shows("How much is too much") }
        // Cleared, the same message shows again on the next refusal
        tapIcon("Tune strings")
        AppHost.waitFor("How much is too much")
    }
}
