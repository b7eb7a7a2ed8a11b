package com.velvalio.app.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/**
 * A 2000dp-tall screen shows more rows before AppHost.node has to scroll.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AddTodoTest {

    /** Ends the activity, so no snackbar or animation still runs on the main looper into the next test. */
    @After
    fun close() = AppHost.closeAll()

    /**
     * Seeds are dated a day back, so dates the app stamps today differ from seeded ones.
     */
    private val yesterday = Util.getCurrentDate().apply { add(Calendar.DAY_OF_MONTH, -1) }

    private fun add(task: String, item: String, status: Long) = runBlocking {
        // inProgressDate is set for status 1 or 2, and doneDate only for 2; status 1 gives
        // yesterday and null.
        VelvalioDatabase.addTodoForTask(Todo(task, item, status, yesterday, yesterday.takeIf { status > 0 }, yesterday.takeIf { status == 2L }))
    }

    private fun todo(item: String) = runBlocking { VelvalioDatabase.getAllTodos().single { it.todoItem == item } }

    /** Signs up with [projects], then opens the tile titled [title] on the Goals tab. */
    private fun openProject(title: String, vararg projects: String): SingleActivity {
        val activity = AppHost.launch().get()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects(*projects)
        AppHost.click("goal tab")
        AppHost.click(title)
        AppHost.waitFor("Back")
        return activity
    }

    /** The status icon (or with [delete], the delete icon) of the row showing [row]. */
    private fun icon(row: String, delete: Boolean = false) = AppHost.node(row).children
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.let { if (delete) it.last() else it.first() }

    private fun tapIcon(row: String, delete: Boolean = false) {
        // The icon is found by its position, not by a label that AppHost.click could match, so its
        // action runs directly. settle lets the write and the recomposition finish.
        icon(row, delete).config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.settle()
    }

    @Test
    fun listsInProgressThenNotStartedAndDoneApartUnderTheCounts() {
        AppHost.freshInstall()
        add("Guitar", "Learn chords", 0)
        add("Guitar", "Tune strings", 1)
        add("Guitar", "Buy picks", 2)
        add("Guitar", "Play a song", 0)
        add("Piano", "Scales", 1)
        openProject("Piano Hobby", "piano hobby", "guitar")
        AppHost.waitFor("Add todo empty icon")
        AppHost.click("Back")
        AppHost.waitFor("Scales from Piano")
        AppHost.click("goal tab")
        AppHost.click("Guitar")
        AppHost.waitFor("Tune strings")
        val texts = AppHost.texts()
        assertTrue(texts.contains("Guitar"))
        assertTrue(texts.contains("25% 4 Total 3 Todo 1 Done"))
        val rows = listOf("Tune strings", "Learn chords", "Play a song", "Done", "Buy picks")
        // The expected order is in-progress items first, then not-started items in insertion
        // order, then the Done heading and the done items.
        assertEquals(rows, texts.filter { it in rows })
        assertFalse(AppHost.shows("Scales"))
    }

    @Test
    fun addTodoDialogKeepsFiftyCharactersAndStoresTheTodo() {
        AppHost.freshInstall()
        openProject("Guitar", "guitar")
        AppHost.click("Add todo")
        AppHost.type("Eg: Go for a walk", "Practice scales")
        // SetText replaces the whole value, so a count still at 15 means the 51-character text was
        // refused.
        AppHost.type("Practice scales", "x".repeat(51))
        assertTrue(AppHost.shows("15 / 50"))
        AppHost.click("Add todo")
        AppHost.waitFor("Practice scales")
        val todo = todo("Practice scales")
        assertEquals(0L, todo.todoStatus)
        assertEquals(Util.getCurrentDate().timeInMillis, todo.creationDate.timeInMillis)
    }

    @Test
    fun statusIconMovesTodosUntilEightAreInProgress() {
        AppHost.freshInstall()
        (1..5).forEach { add("Piano", "Scale $it", 1) }
        add("Guitar", "Learn chords", 0)
        add("Guitar", "Tune strings", 1)
        add("Guitar", "Buy picks", 2)
        add("Guitar", "Play a song", 0)
        add("Guitar", "Restring", 0)
        openProject("Guitar", "guitar")
        tapIcon("Learn chords")
        AppHost.waitUntil("started") { todo("Learn chords").todoStatus == 1L }
        assertEquals(Util.getCurrentDate().timeInMillis, todo("Learn chords").inProgressDate?.timeInMillis)
        tapIcon("Tune strings")
        AppHost.waitUntil("stopped") { todo("Tune strings").todoStatus == 0L }
        assertNull(todo("Tune strings").inProgressDate)
        tapIcon("Buy picks")
        AppHost.waitUntil("restarted") { todo("Buy picks").todoStatus == 1L }
        assertNull(todo("Buy picks").doneDate)
        // Seven in progress: one more may start, then none
        tapIcon("Play a song")
        AppHost.waitUntil("started") { todo("Play a song").todoStatus == 1L }
        // Eight are in progress now, so this start is refused and the limit message shows.
        tapIcon("Restring")
        AppHost.waitFor("How much is too much")
        assertEquals(0L, todo("Restring").todoStatus)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun statusAndDeleteIconsShowTheirWordsUnderOneTint() {
        AppHost.freshInstall()
        runBlocking { ThemeRepository.setCurrentTheme(VelvalioDatabase.getAllUserThemes().first { it.themeName == "Bonfire" }) }
        add("Guitar", "Learn chords", 0)
        add("Guitar", "Tune strings", 1)
        add("Guitar", "Buy picks", 2)
        val bitmap = AppHost.bitmap(openProject("Guitar", "guitar"))
        val icons = listOf("Learn chords", "Tune strings", "Buy picks").map { icon(it) } + icon("Learn chords", delete = true)
        // No two of the four icons may draw the same pixels in the centre strip that
        // AppHost.middle samples.
        assertEquals(4, icons.map { AppHost.middle(bitmap, it) }.distinct().size)
    }

    @Test
    fun deleteIconRemovesTheTodo() {
        AppHost.freshInstall()
        add("Guitar", "Learn chords", 0)
        add("Guitar", "Tune strings", 0)
        openProject("Guitar", "guitar")
        tapIcon("Learn chords", delete = true)
        AppHost.waitUntil("deleted") { !AppHost.shows("Learn chords") && AppHost.shows("Tune strings") }
        assertEquals(listOf("Tune strings"), runBlocking { VelvalioDatabase.getAllTodos().map { it.todoItem } })
    }
}
