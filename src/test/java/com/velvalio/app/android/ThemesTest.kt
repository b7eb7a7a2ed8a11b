/*
 * Checks the Themes screen, reached from the Profile tab, against the theme rows in
 * VelvalioDatabase and ThemeRepository. Rendering is native, so screenshots carry real pixels.
 * sweep scrolls the list to its top and then steps down, collecting each fully visible card's
 * label and checkbox state in order. It also matches each card's cropped icon against all fifteen
 * built-in drawables by mean colour. Other helpers read the selected themes from the database and
 * probe screenshot pixels. With them, the tests check the current theme's colours on screen and on
 * the navigation bar, and check that the theme survives destroying and relaunching the activity.
 */
package com.velvalio.app.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.content.ContextCompat
import com.squareup.sqldelight.db.SqlDriver
import com.velvalio.shared.DriverFactory
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemesTest {
    /**
     * The expected order of the built-in cards. Each entry gives the card's subtitle and the
     * drawable its icon must look most like; there are fifteen in all.
     */
    private val builtIns = listOf(
        Triple("The OG Skunk", "Light", R.drawable.the_og_skunk), Triple("Wooded", "Light", R.drawable.wooded),
        Triple("Skywatch", "Light", R.drawable.skywatch), Triple("Fresh", "Light", R.drawable.fresh),
        Triple("Ember", "Light", R.drawable.ember), Triple("Critter", "Dark", R.drawable.critter),
        Triple("Bonfire", "Dark", R.drawable.bonfire), Triple("Kayak", "Dark", R.drawable.kayak),
        Triple("Monochrome Light", "Light", R.drawable.monochrome_light),
        Triple("Monochrome Dark", "Dark", R.drawable.monochrome_dark), Triple("Paddle", "Dark", R.drawable.paddle),
        Triple("Firewatch", "Light", R.drawable.firewatch), Triple("Dark pink", "Dark", R.drawable.dark_pink),
        Triple("Sunrise", "Light", R.drawable.sunrise), Triple("Sunset", "Dark", R.drawable.sunset),
    )

    @After
    fun close() = AppHost.closeAll()

    /** Signs up, sets up a project, and opens Themes from the Profile tab's theme row. */
    private fun openThemes(): ActivityController<SingleActivity> {
        val controller = AppHost.launch()
        AppHost.signUpAndSignIn()
        AppHost.setUpProjects("guitar")
        AppHost.click("profile tab")
        AppHost.waitFor("The OG Skunk")
        AppHost.click("The OG Skunk")
        AppHost.waitFor("Skywatch")
        return controller
    }

    /**
     * Joins a node's content descriptions and then its texts with spaces. For example, "Profile
     * icon" with texts "Paddle" and "Dark" gives "Profile icon Paddle Dark"; absent properties add
     * nothing.
     */
    private fun SemanticsNode.label() = listOfNotNull(
        config.getOrNull(SemanticsProperties.ContentDescription), config.getOrNull(SemanticsProperties.Text)?.map { it.text }
    ).flatten().joinToString(" ")

    /**
     * The trailing space stops a name from matching a longer name that starts with it. single()
     * fails unless exactly one card matches.
     */
    private fun card(name: String) = AppHost.nodes().single { it.label().startsWith("Profile icon $name ") }

    /**
     * A card's checkbox is its one child that has a toggle state.
     */
    private fun SemanticsNode.checkbox() = children.single { SemanticsProperties.ToggleableState in it.config }

    private fun shot(activity: SingleActivity): Bitmap = AppHost.bitmap(activity)

    /**
     * Per-channel mean of the pixels as [red, green, blue], taken with shifts 16, 8 and 0 and
     * integer division. For example, pixels 0xFF102030 and 0xFF304050 give [32, 48, 64]. Alpha is
     * ignored.
     */
    private fun mean(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also {
        bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    }.let { px -> listOf(16, 8, 0).map { shift -> px.sumOf { (it shr shift) and 0xFF } / px.size } }

    /**
     * Scrolls the theme list from top to bottom and returns each card's label and checkbox state in
     * order, with every text seen; each card's icon must look most like its own theme's drawable
     * (mean colour, drawn on the card's colour).
     */
    private fun sweep(activity: SingleActivity): Pair<List<Pair<String, ToggleableState>>, Set<String>> {
        // Insertion order keeps the cards in list order. Keying by label records a card that is
        // seen on several passes only once.
        val cards = linkedMapOf<String, ToggleableState>()
        val texts = mutableSetOf<String>()
        val dp = activity.resources.displayMetrics.density
        // Each reference drawable is drawn over the current theme's secondary colour, which shows
        // through any transparent parts, as it does behind the on-screen icon.
        val cardColour = Color(runBlocking { ThemeRepository.currentThemeModel.first() }.secondaryColor).toArgb()
        // A large negative scroll brings the list back to its top before the first pass.
        scrollList(-3000f)
        // Makes fourteen passes; each takes a screenshot, collects cards and then scrolls down 150
        // px.
        repeat(14) {
            val screen = shot(activity)
            AppHost.nodes().forEach { texts.add(it.label()) }
            // Keeps only cards not yet recorded that are fully visible. A card cut by the screen
            // edge has a clipped window height smaller than its size, so it waits for a later
            // pass.
            AppHost.nodes().filter { it.label().startsWith("Profile icon") && it.label() !in cards }
                .filter { it.layoutInfo.isPlaced && it.boundsInWindow.height.toInt() == it.size.height }.forEach { node ->
                    val side = (64 * dp).toInt()
                    val icon = Bitmap.createBitmap(screen, (node.boundsInWindow.left + 16 * dp).toInt(),
                        (node.boundsInWindow.center.y - side / 2).toInt(), side, side)
                    // Scores each built-in by the summed absolute difference of channel means
                    // between the crop and that theme's reference drawing; the lowest score wins.
                    val closest = builtIns.minBy { (_, _, drawable) ->
                        val reference = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
                        Canvas(reference).apply { drawColor(cardColour) }.let {
                            ContextCompat.getDrawable(activity, drawable)!!.apply { setBounds(0, 0, side, side) }.draw(it)
                        }
                        mean(icon).zip(mean(reference)).sumOf { (a, b) -> abs(a - b) }
                    }
                    // The card's label must name the theme whose drawable matched. The message
                    // gives the label, the bounds and the match.
                    assertTrue("icon of ${node.label()} at ${node.boundsInWindow}: ${closest.first}", node.label().startsWith("Profile icon ${closest.first} "))
                    cards[node.label()] = node.checkbox().config[SemanticsProperties.ToggleableState]
                }
            scrollList(150f)
        }
        return cards.toList() to texts
    }

    /**
     * Applies the vertical offset to every scrollable node (positive scrolls down) and then lets
     * the UI settle.
     */
    private fun scrollList(by: Float) {
        AppHost.nodes().filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by) }
        AppHost.settle(300)
    }

    /**
     * Returns the names of the themes flagged as selected in the database. A one-element list
     * means exactly one theme is selected.
     */
    private fun selectedInDb() = runBlocking { VelvalioDatabase.getAllUserThemes() }.filter { it.isSelected }.map { it.themeName }

    /** The pixel at the top left of the app's content, below the window's title bar. */
    private fun contentCorner(activity: SingleActivity, bitmap: Bitmap) =
        bitmap.getPixel(2, IntArray(2).also { activity.findViewById<View>(android.R.id.content)!!.getLocationInWindow(it) }[1] + 2)

    /**
     * Returns true at the first pixel inside the node's bounds that exactly equals the colour as
     * ARGB. Empty bounds give false.
     */
    private fun showsColour(bitmap: Bitmap, node: SemanticsNode, colour: Long): Boolean {
        val b = node.boundsInWindow
        return (b.left.toInt() until b.right.toInt()).any { x ->
            (b.top.toInt() until b.bottom.toInt()).any { y -> bitmap.getPixel(x, y) == Color(colour).toArgb() }
        }
    }

    @Test
    fun listsTheFifteenBuiltInThemesWithIconsNamesAndSubtitlesTheCurrentOneChecked() {
        AppHost.freshInstall()
        val (cards, texts) = sweep(openThemes().get())
        // All fifteen cards appear in the built-in order with their subtitles, and only the
        // default theme is checked.
        assertEquals(builtIns.map { (name, subtitle, _) -> "Profile icon $name $subtitle" }, cards.map { it.first })
        assertEquals(listOf("Profile icon The OG Skunk Light"), cards.filter { it.second == ToggleableState.On }.map { it.first })
        // Without a paid theme, the store heading is not shown.
        assertFalse(texts.any { it.contains("Themes Store:") })
    }

    @Test
    fun aPaidThemeIsListedUnderTheThemesStoreHeading() {
        AppHost.freshInstall()
        val driver: SqlDriver = DriverFactory.createDriver()
        try {
            runBlocking {
                // Inserts a paid theme named Gold before the screen opens, so that the list
                // includes it.
                ThemeRepository.addTheme(ThemeModel("Gold", 1.99f, "Paid", 0xFFD4AF37, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, false, true))
            }
            openThemes()
            AppHost.node("Gold")
            val labels = AppHost.texts()
            // The heading must exist (index 0 or more) and must come before Gold's text.
            assertTrue(labels.indexOfFirst { it.contains("Themes Store:") } in 0 until labels.indexOfFirst { it.contains("Gold") })
            // The built-ins, which end with Sunset, come before the heading.
            assertTrue(labels.indexOfFirst { it.contains("Sunset") } < labels.indexOfFirst { it.contains("Themes Store:") })
        } finally {
            // Removes every paid theme row even when an assertion has failed.
            driver.execute(null, "DELETE FROM userThemes WHERE isPaidTheme = 1", 0)
        }
    }

    @Test
    fun choosingAThemeSelectsOnlyItRecoloursTheAppAndSurvivesARestart() {
        AppHost.freshInstall()
        val controller = openThemes()
        val activity = controller.get()
        // Tapping a card's name selects that theme in the database.
        AppHost.click("Critter")
        AppHost.waitUntil("Critter selected") { selectedInDb() == listOf("Critter") }

        AppHost.node("Paddle")
        // Here the selection goes through the checkbox's own click action instead of the name.
        card("Paddle").checkbox().config[SemanticsActions.OnClick].action!!.invoke()
        // Selecting Paddle deselects Critter, so exactly one theme stays selected.
        AppHost.waitUntil("Paddle selected") { selectedInDb() == listOf("Paddle") }
        AppHost.settle()
        val paddle = runBlocking { ThemeRepository.currentThemeModel.first() }
        assertEquals("Paddle", paddle.themeName)
        assertEquals(listOf("Profile icon Paddle Dark"), sweep(activity).first.filter { it.second == ToggleableState.On }.map { it.first })
        // Paddle's background colour must reach the window's navigation bar, the content's
        // top-left pixel must match it, and the Back button must show Paddle's text colour.
        assertEquals(Color(paddle.backgroundColor).toArgb(), activity.window.navigationBarColor)
        var screen = shot(activity)
        assertEquals(Color(paddle.backgroundColor).toArgb(), contentCorner(activity, screen))
        assertTrue(showsColour(screen, AppHost.node("Back"), paddle.textColor))

        AppHost.click("Back") // the dashboard reloads and opens on the Todo tab
        AppHost.click("profile tab")
        AppHost.waitFor("Paddle")
        // On the Dashboard, the content keeps Paddle's background and the profile tab shows
        // Paddle's primary colour.
        screen = shot(activity)
        assertEquals(Color(paddle.backgroundColor).toArgb(), contentCorner(activity, screen))
        assertTrue(showsColour(screen, AppHost.node("profile tab"), paddle.primaryColor))

        // Destroys the activity and launches a new one. The stored current theme must still be
        // Paddle.
        controller.pause().stop().destroy()
        AppHost.launch()
        AppHost.click("profile tab")
        AppHost.waitFor("Paddle")
        assertEquals("Paddle", runBlocking { ThemeRepository.getCurrentTheme() }.themeName)
    }
}
