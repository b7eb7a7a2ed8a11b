package com.velvalio.app.android

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velvalio.app.android.AppHost.click
import com.velvalio.app.android.AppHost.node
import com.velvalio.app.android.AppHost.nodes
import com.velvalio.app.android.AppHost.shows
import com.velvalio.app.android.AppHost.texts
import com.peldavio.common.dasboard.getHobbySectionHeadline
import com.velvalio.app.android.AppHost.waitFor
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.getPlatform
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.GregorianCalendar
import kotlin.math.abs

/** The Dashboard: bottom tabs and the goals tab with its tiles, quote and stats charts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTest {
    private lateinit var activity: ActivityController<SingleActivity>
    /**
     * Read lazily on the first colour lookup, which comes after dashboard has launched the app;
     * the tests take the first stored theme's colours as the drawn ones.
     */
    private val theme by lazy { runBlocking { VelvalioDatabase.getAllUserThemes().first() } }
    /**
     * Colours are packed ARGB ints so that near and blend can shift out their channels.
     */
    private val primary get() = Color(theme.primaryColor).toArgb()
    private val text get() = Color(theme.textColor).toArgb()
    private val card get() = Color(theme.secondaryColor).toArgb()

    /** A fresh install whose database holds [setUp]'s rows, signed in and set up with Chess and Guitar. */
    private fun dashboard(setUp: suspend () -> Unit = {}) {
        AppHost.freshInstall()
        // Rows are seeded before launch so the first composition of the goals tab already sees
        // them.
        runBlocking { setUp() }
        activity = AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects("Chess", "Guitar")
    }

    /** Leaves no main-looper work behind: a dropped one would stall Compose in the next test. */
    @After
    fun close() = AppHost.closeAll()

    private suspend fun sessions() {
        // Sixty minutes of Chess and twenty of Guitar, both dated now, so the pie splits 3600000 /
        // 4800000 = 75% and 25%.
        VelvalioDatabase.insertPomodoro(GregorianCalendar(), "Chess", 3_600_000)
        VelvalioDatabase.insertPomodoro(GregorianCalendar(), "Guitar", 1_200_000)
    }

    private suspend fun todo(name: String, status: Long, created: Int, done: Int? = null) {
        val day = { offset: Int -> getPlatform().incrementDate(getPlatform().date, offset) }
        VelvalioDatabase.addTodoForTask(Todo("Chess", name, status, day(created), null, done?.let(day)))
    }

    private fun preference(key: String, on: Boolean) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("Velvalio", Context.MODE_PRIVATE).edit().putBoolean(key, on).commit()

    private fun shot(): Bitmap = AppHost.bitmap(activity.get())

    /**
     * Compares red (shift 16), green (8) and blue (0) each within tolerance and ignores alpha;
     * 0xFF8A8080 is near 0xFF808080 at 12, since red differs by 10.
     */
    private fun Bitmap.near(x: Int, y: Int, color: Int, tolerance: Int = 12) = getPixel(x, y).let { p ->
        listOf(16, 8, 0).all { abs((p shr it and 255) - (color shr it and 255)) <= tolerance }
    }

    /**
     * Starts opaque (255 shl 24) and mixes each channel as over·alpha + under·(1 − alpha),
     * truncated; red 200 over 100 at 0.3 gives 60 + 70 = 130.
     */
    private fun blend(over: Int, alpha: Float, under: Int) = listOf(16, 8, 0).fold(255 shl 24) { c, s ->
        c or (((over shr s and 255) * alpha + (under shr s and 255) * (1 - alpha)).toInt() shl s)
    }

    /**
     * Takes the last node still reaching below the window's top whose text contains text, and
     * gives its top in window pixels, or null if there is none.
     */
    private fun top(text: String) = nodes().lastOrNull { n -> n.boundsInWindow.bottom > 0 &&
        n.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true }?.boundsInWindow?.top?.toInt()

    /** Scrolls the goals grid (lazy: items are composed before they are placed) to put [text]'s top at [y], as far as it goes; gives its top. */
    private fun scrollTo(text: String, y: Int): Int {
        // Each round sends ScrollBy to every scrollable node, by top − y once text is composed or
        // 300 px down until then; a heading at 1100 aimed at 620 scrolls by 480. The first round
        // that finds text returns its new top, which may differ from y at the end of the scroll.
        repeat(10) {
            val top = top(text)
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!(0f, top?.minus(y)?.toFloat() ?: 300f) }
            AppHost.settle()
            if (top != null) return top(text)!!
        }
        throw AssertionError("no \"$text\" to scroll to")
    }

    @Test
    fun bottomTabsSwitchWithTheirIconForms() {
        dashboard()
        // Each tab is paired with a text that only its content shows, so waitFor proves the
        // switch.
        val tabs = mapOf("goal tab" to "Projects", "todo tab" to "Add todo empty icon",
            "tool tab" to "Start Timer", "profile tab" to "Logout")
        tabs.forEach { (tab, content) ->
            click(tab)
            waitFor(content)
            val bitmap = shot()
            tabs.keys.forEach {
                val bounds = node(it).boundsInWindow
                // Samples each icon at its horizontal centre, a quarter of the way down: the
                // selected tab in primary, the others in the text colour.
                assertTrue("$it after $tab", bitmap.near(bounds.center.x.toInt(), (bounds.top + bounds.height / 4).toInt(), if (it == tab) primary else text))
            }
            // Under one tint, the unselected tabs tell themselves apart by the word cut out of their disc
            assertEquals(3, tabs.keys.filter { it != tab }.map { AppHost.middle(bitmap, node(it)) }.distinct().size)
        }
    }

    @Test
    fun goalsTabShowsProjectsWithOpenTodosRoutinesManageAndAQuote() {
        dashboard {
            todo("openings", 0, 0)
            todo("tactics", 1, 0)
            todo("endgames", 2, -1, 0)
        }
        click("goal tab")
        waitFor("Projects")
        assertTrue(shows("2 Chess") && shows("0 Guitar") && shows("Your Routines") && shows("Manage projects"))
        // Quotes are shown wrapped in straight double quotes.
        val quotes = runBlocking { VelvalioDatabase.getAllQuotes() }.map { "\"${it.value}\"" }
        assertTrue(texts().any { it in quotes })
        // With no seeded sessions, no text "Stats" is shown on the tab.
        assertFalse(shows("Stats"))
    }

    @Test
    fun goalsTabTilesOpenTodosRoutinesAndManageProjects() {
        dashboard()
        listOf("Chess" to "Add todo", "Your Routines" to "create routine button", "Manage projects" to "Save").forEach { (tile, shown) ->
            click("goal tab")
            click(tile)
            // Waits for the dashboard to go first, so waitFor(shown) cannot match anything left on
            // the goals tab.
            AppHost.waitUntil("$tile opened") { !shows("goal tab") }
            waitFor(shown)
            // The projects screen shows no text of its own title, so only the other tiles are
            // checked for it.
            assertTrue(tile == "Manage projects" || shows(tile))
            activity.get().onBackPressedDispatcher.onBackPressed()
            waitFor("goal tab")
        }
    }

    @Test
    fun todoStatsDrawCreatedAndDonePerDayWithAxisLabels() {
        dashboard {
            sessions()
            todo("openings", 0, 0)
            todo("endgames", 2, -2, 0)
        }
        click("goal tab")
        // Aims the heading at y 620; the axis scan starts 420 px above wherever the heading ends
        // up.
        val from = scrollTo("Number of Todo's added", 620) - 420
        val bitmap = shot()
        // The y axis is the longest vertical run of primary pixels; the x axis ends the chart on the right.
        val (left, top, bottom) = (0 until bitmap.width).flatMap { x ->
            var start = from
            (from until 800).mapNotNull { y ->
                if (!bitmap.near(x, y, primary, 2)) null.also { start = y + 1 } else Triple(x, start, y)
            }
        }.maxBy { it.third - it.second }
        // The x axis runs along the row just above the y axis's bottom; its right end is the last
        // primary pixel there.
        val right = (left until bitmap.width).last { bitmap.near(it, bottom - 1, primary, 2) }
        val width = right - left
        // The axis is split into 8 day steps, so day 8 is its right end; with left 100 and width
        // 800, x(6) is 700.
        val x = { day: Int -> left + width * day / 8 }
        assertTrue(bottom - top > 250)
        // Just above the axis top, day 6's bar is primary at 30% over the card, day 7 shows bare
        // card and day 8 full primary.
        assertTrue(bitmap.near(x(6) - 6, top - 3, blend(primary, 0.3f, card), 6))
        assertTrue(bitmap.near(x(7) - 6, top - 3, card, 2))
        assertTrue(bitmap.near(x(8) + 5, top - 3, primary, 2))
        // The y axis label left of the axis is antialiased text, hence the loose tolerance of 40.
        assertTrue(bitmap.near(left - 6, top, text, 40))
        (1..8).forEach { day ->
            assertTrue("label $day", (x(day) - 20..x(day) + 24).any { lx -> (bottom + 45..bottom + 62).any { bitmap.near(lx, it, text, 60) } })
        }
        preference("TodoStats", false)
        click("todo tab")
        click("goal tab")
        assertFalse(shows("Number of Todo's added"))
    }

    /** Primary and text-coloured pixels (x, y) of the pie, and the ring's width. */
    private fun pie(): Triple<List<Pair<Int, Int>>, List<Pair<Int, Int>>, Int> {
        // Scans from 40 px below the heading's top, once it is aimed at 200, to the window's 800
        // px bottom.
        val ys = scrollTo("Pomodoro Usage Stats", 200) + 40 until 800
        val bitmap = shot()
        // Starting right of the Chess legend keeps the legend swatches out of the count.
        val from = node("Chess 75%").boundsInWindow.right.toInt()
        val primaries = mutableListOf<Pair<Int, Int>>()
        val texts = mutableListOf<Pair<Int, Int>>()
        (from until bitmap.width).forEach { x -> ys.forEach { y ->
            if (bitmap.near(x, y, primary, 4)) primaries += x to y else if (bitmap.near(x, y, text, 4)) texts += x to y
        } }
        val all = (primaries + texts).map { it.first }
        // The ring's width is the span of x over all coloured pixels, inclusive, hence + 1.
        return Triple(primaries, texts, all.max() - all.min() + 1)
    }

    @Test
    fun pomodoroStatsShowEachProjectsShareWithALegend() {
        dashboard { sessions() }
        click("goal tab")
        val (chess, guitar, width) = pie()
        // Pixel counts must split 75 : 25 within 3 points; the pie is 148 ± 4 px wide in the
        // default window.
        assertEquals(0.75, chess.size.toDouble() / (chess.size + guitar.size), 0.03)
        assertEquals(148.0, width.toDouble(), 4.0)
        // Turned by 990 (270) degrees, the last quarter, Guitar's, runs from 9 to 12 o'clock.
        val ring = chess + guitar
        // A mean x and y below the ring's midpoints puts Guitar in the upper-left quarter, since
        // screen y grows downward.
        assertTrue(guitar.map { it.first }.average() < ring.map { it.first }.let { (it.min() + it.max()) / 2 })
        assertTrue(guitar.map { it.second }.average() < ring.map { it.second }.let { (it.min() + it.max()) / 2 })
        val bitmap = shot()
        listOf("Chess 75%" to primary, "Guitar 25%" to text).forEach { (legend, color) ->
            val bounds = node(legend).boundsInWindow
            // Each swatch sits 14 px left of its legend label, at the label's mid-height.
            assertTrue(legend, bitmap.near(bounds.left.toInt() - 14, bounds.center.y.toInt(), color, 4))
        }
        preference("PomodoroStats", false)
        click("todo tab")
        click("goal tab")
        assertFalse(shows("Pomodoro Usage Stats"))
    }

    @Test
    fun hobbyHeadlineKeepsRatiosBetweenTheBands() {
        // Shares of 0.5, 0.335 and 0.195 must map to doing great, doing good and neglecting
        // respectively, in that sentence order.
        val headline = getHobbySectionHeadline(mapOf("Chess" to 0.195f, "Guitar" to 0.335f, "Piano" to 0.5f))
        assertEquals("According to the records, it appears that you are doing great in Piano and doing good in Guitar. " +
            "However, you seem to be neglecting Chess.", headline)
    }

    @Test
    fun moreProjectsThanPieColoursStillGetTheirShare() {
        dashboard {
            // Six projects at 10 minutes each take 1/6 ≈ 16.67% apiece, shown as 16%, so the label
            // truncates rather than rounds.
            listOf("Chess", "Guitar", "Piano", "Yoga", "Golf", "Chess Club").forEach { VelvalioDatabase.insertPomodoro(GregorianCalendar(), it, 600_000) }
        }
        click("goal tab")
        // node fails when nothing matches, so the lookup is itself the assertion.
        node("Chess Club 16%")
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    fun aMediumWindowGetsTheTabletPie() {
        dashboard { sessions() }
        click("goal tab")
        assertEquals(212.0, pie().third.toDouble(), 4.0)
    }
}
