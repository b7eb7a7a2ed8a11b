package com.velvalio.app.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.squareup.sqldelight.db.SqlDriver
import com.velvalio.shared.DriverFactory
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.VelvalioDatabase
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The host's part, as Robolectric plays the phone: App.onCreate has already run (Robolectric creates
 * the manifest's Application), this starts the manifest's InitializationProvider, launches
 * SingleActivity and reads or drives what Compose shows through its semantics tree.
 */
object AppHost {
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
    }

    /** Starts the manifest's InitializationProvider and waits for App's seeding. */
    fun start() {
        // Each test is a new process to the app: androidx.startup and WorkManager forget the last one.
        listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance")
            .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvalio.app.android.androidx-startup")
        waitUntil("seeding") { runBlocking { VelvalioDatabase.getAllUserThemes().size == 15 && VelvalioDatabase.getAllQuotes().size == 113 } }
        roots.clear()
    }

    /** The app's database and singletons live for the process; each test starts as a fresh install. */
    fun freshInstall() {
        closeAll()
        unstickUiDispatcher()
        start()
        val driver: SqlDriver = DriverFactory.createDriver()
        listOf("userTodos", "userInterests", "userDedicatedHours", "onboarding", "pomodoroSessions")
            .forEach { driver.execute(null, "DELETE FROM $it", 0) }
        runBlocking {
            val first = VelvalioDatabase.getAllUserThemes().first()
            if (!first.isSelected) ThemeRepository.setCurrentTheme(first)
        }
    }

    private val launched = mutableListOf<ActivityController<SingleActivity>>()

    fun launch(): ActivityController<SingleActivity> {
        val controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        launched.add(controller)
        settle()
        return controller
    }

    /**
     * Call after each test. Robolectric drops the main looper's messages between tests: an activity
     * left alive with a frame pending (a spinner, a snackbar) would animate on the next test's looper
     * forever, or leave Compose's AndroidUiDispatcher.Main sure that a dispatch is still posted.
     */
    fun closeAll() {
        runCatching { waitUntil("no spinner") { nodes().none { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate } } }
        launched.filterNot { it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        settle(100)
    }

    /** Clears AndroidUiDispatcher.Main's "posted" flags that a dropped message may have left set. */
    private fun unstickUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Lets IO work finish and the main looper (frames, animations) run for a while. */
    fun settle(millis: Long = 600) {
        var left = millis
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    fun waitUntil(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screen: ${texts()}")
            settle(100)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.label(): String = listOfNotNull(
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        config.getOrNull(SemanticsProperties.EditableText)?.text
    ).joinToString(" ")

    fun texts(): List<String> = nodes().map { it.label() }.filter { it.isNotBlank() }

    fun shows(text: String) = texts().any { it.contains(text) }

    fun waitFor(text: String) = waitUntil("\"$text\"") { shows(text) }

    /** The node showing [text]; lazy lists are scrolled down, then back up, until it shows. */
    fun node(text: String): SemanticsNode {
        for (step in listOf(0f, 300f, 300f, 300f, 300f, 300f, -3000f)) {
            if (step != 0f) nodes().filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, step) }.also { settle(100) }
            nodes().lastOrNull { it.label().contains(text) }?.let { return it }
        }
        throw AssertionError("no node \"$text\" on screen: ${texts()}")
    }

    /** Clicks the node showing [text], or its nearest clickable parent. */
    fun click(text: String) {
        var n: SemanticsNode? = node(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("\"$text\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the text field that shows [text] (its label, placeholder or current value). */
    fun type(text: String, value: String) {
        val field = node(text).takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null && it.label().contains(text) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** From Onboarding: Proceed to Login, register [email], then sign in with it. */
    fun signUpAndSignIn(email: String = "user@example.com", password: String = "secret1") {
        click("Proceed")
        click("REGISTER A NEW ACCOUNT")
        type("Email address", email)
        type("Password", password)
        click("SIGN UP")
        waitFor("verify your email")
        click("LOGIN WITH EXISTING ACCOUNT")
        type("Email address", email)
        type("Password", password)
        click("SIGN IN")
        waitFor("Your goals")
    }

    /** On Before you start: adds [projects], sets the hours and proceeds to the Dashboard. */
    fun setUpProjects(vararg projects: String, hours: String = "3") {
        projects.forEach {
            type("Hobby or project", it)
            click("+ Add")
        }
        type("Hours", hours)
        click("Proceed")
        waitFor("goal tab")
    }

    /** What the window shows now (needs @GraphicsMode(NATIVE)). */
    fun bitmap(activity: SingleActivity): Bitmap {
        val view = activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /** The pixels in the middle of [node]'s icon, where a placeholder's word is cut out of its disc. */
    fun middle(bitmap: Bitmap, node: SemanticsNode): List<Int> = node.boundsInWindow.let { b ->
        val side = minOf(b.width, b.height)
        val (w, h) = (side / 2).toInt() to (side / 4).toInt()
        IntArray(w * h).also { bitmap.getPixels(it, 0, w, (b.center.x - w / 2).toInt(), (b.center.y - h / 2).toInt(), w, h) }.toList()
    }

    fun screenshot(activity: SingleActivity, name: String): File {
        val file = File("target/$name.png")
        file.outputStream().use { bitmap(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
