package com.velvalio.app.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric (the README's start command): App.onCreate, the manifest's
 * InitializationProvider, then SingleActivity; prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppHost.start()
        val activity = AppHost.launch().get()
        AppHost.settle(2000)
        AppHost.texts().forEach { println("screen: $it") }
        println("screenshot: " + AppHost.screenshot(activity, "start").absolutePath)
    }
}
