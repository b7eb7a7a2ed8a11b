package com.velvalio.app.android

import androidx.compose.ui.semantics.getOrNull
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.velvalio.shared.RoutineWorker
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.getPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** Issue 11: routines, on the real WorkManager that App's manifest initializer starts; its
 *  GreedyScheduler runs a periodic request's first run right away. Names differ per test because
 *  WorkManager's database outlives a test. */
@RunWith(RobolectricTestRunner::class)
class RoutinesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = AppHost.closeAll()
    private val workManager get() = WorkManager.getInstance(app)

    @Test
    fun addStoresThePreferenceAndEnqueuesATaggedPeriodicWorker() {
        openRoutines()
        AppHost.click("create routine button")
        AppHost.click("Add Routine")
        // The counter shows the name's length against a 50-character limit.
        assertTrue(AppHost.shows("0 / 50"))
        // A 51-character entry is refused as a whole: the counter stays at 0 / 50 rather than
        // showing 50 / 50.
        AppHost.type("Eg: Go for a walk", "x".repeat(51))
        assertTrue(AppHost.shows("0 / 50"))
        AppHost.type("Eg: Go for a walk", "Stretch")
        assertTrue(AppHost.shows("7 / 50"))
        AppHost.click("Weekly")
        AppHost.click("Add Routine")
        waitForTodo("Stretch")
        // The value joins frequency and name with a dollar sign, here "Weekly$Stretch"; the key is
        // the name.
        assertEquals(mapOf("Stretch" to "Weekly\$Stretch"), app.getSharedPreferences("RoutinePref", 0).all)
        // The work is tagged with the routine name; single() fails if no request or more than one
        // carries that tag.
        val work = workManager.getWorkInfosByTag("Stretch").get().single()
        // Weekly repeats every 7 days, which is 604,800,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(7), work.periodicityInfo!!.repeatIntervalMillis)
        // The WorkSpec is read from WorkManager's own Room database, off the test's main thread,
        // because it holds the worker class and input data that WorkInfo does not expose.
        val spec = runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec("${work.id}")!! }
        assertEquals(RoutineWorker::class.java.name, spec.workerClassName)
        assertEquals("Stretch", spec.input.getString("RoutineName"))
    }

    @Test
    fun dailyAndMonthlyRepeatEvery24HoursAnd30Days() {
        openRoutines()
        // Each entry maps a name to (frequency button, expected hours). Daily is 24 h = 86,400,000
        // ms, and Monthly is 720 h = 30 days = 2,592,000,000 ms.
        mapOf("Floss" to ("Daily" to 24L), "Budget" to ("Monthly" to 720L)).forEach { (name, choice) ->
            addRoutine(name, choice.first)
            assertEquals(TimeUnit.HOURS.toMillis(choice.second),
                workManager.getWorkInfosByTag(name).get().single().periodicityInfo!!.repeatIntervalMillis)
        }
    }

    @Test
    fun theWorkerInsertsReopensOrLeavesTheRoutinesTodo() {
        openRoutines()
        addRoutine("Walk", "Daily")
        // The expected dates are today's platform date, because the periodic request's first run
        // happens during the add.
        val today = getPlatform().date
        val inserted = todos().single()
        // Task and item are both the routine name, with status 1, creation and in-progress dates
        // of today, and no done date.
        assertEquals(listOf("Walk", "Walk", 1L, today, today, null), with(inserted) {
            listOf(taskName, todoItem, todoStatus, creationDate, inProgressDate, doneDate)
        })
        runBlocking { VelvalioDatabase.updateTodoStatusForTodo(inserted.copy(todoStatus = 2, doneDate = today)) }
        runWorker("Walk")
        assertEquals(inserted, todos().single())
        runWorker("Walk")
        assertEquals(inserted, todos().single())
    }

    @Test
    fun theScreenListsRoutinesWithTheirFrequencyOrTheEmptyImage() {
        openRoutines()
        assertTrue(AppHost.shows("Add todo empty icon"))
        addRoutine("Read books", "Monthly")
        // The preference key is the name without its spaces.
        assertEquals(mapOf("Readbooks" to "Monthly\$Read books"), app.getSharedPreferences("RoutinePref", 0).all)
        // After reopening, the screen lists the new routine, subtitled "Repeats" plus its
        // frequency, in place of the empty image.
        reopen()
        AppHost.waitFor("Repeats Monthly")
        assertTrue(AppHost.shows("Read books"))
        assertFalse(AppHost.shows("Add todo empty icon"))
    }

    @Test
    fun deleteRemovesTheTodosAndCancelsTheWork() {
        openRoutines()
        addRoutine("Swim", "Weekly")
        reopen()
        AppHost.waitFor("Repeats Weekly")
        // There is only one row. The empty image coming back shows that the list is empty again.
        AppHost.click("delete todo button")
        AppHost.waitFor("Add todo empty icon")
        assertTrue(todos().isEmpty())
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosByTag("Swim").get().single().state)
    }

    private fun openRoutines() {
        AppHost.freshInstall()
        AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects("guitar")
        reopen()
    }

    /** From the Routines screen or the Dashboard: (back to) the Goals tab, then "Your Routines". */
    private fun reopen() {
        // On the Routines screen (its create button showing), Back first returns to the Dashboard,
        // where the goal tab is. From the Dashboard this step is skipped.
        if (AppHost.shows("create routine button")) AppHost.click("Back")
        AppHost.click("goal tab")
        AppHost.click("Your Routines")
        // Waiting for the create button confirms that the Routines screen is open before the
        // caller acts.
        AppHost.waitFor("create routine button")
    }

    private fun addRoutine(name: String, frequency: String) {
        AppHost.click("create routine button")
        AppHost.type("Eg: Go for a walk", name)
        AppHost.click(frequency)
        AppHost.click("Add Routine")
        waitForTodo(name)
    }

    /** The periodic request's first run inserts the routine's todo (and keeps it out of the next test). */
    private fun waitForTodo(name: String) = AppHost.waitUntil("$name's todo") { todos().any { it.taskName == name } }

    private fun runWorker(name: String) {
        // Uses the same worker and "RoutineName" input key as the periodic request, but runs once,
        // so the test controls when the run happens.
        val request = OneTimeWorkRequest.Builder(RoutineWorker::class.java).setInputData(workDataOf("RoutineName" to name)).build()
        workManager.enqueue(request)
        AppHost.waitUntil("the worker") { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }

    private fun todos() = runBlocking { VelvalioDatabase.getAllTodos() }

}
