// Stand-in for decompose-android's defaultComponentContext() (decompose-android is not served):
// the activity's lifecycle drives an Essenty LifecycleRegistry and the system back button feeds an
// Essenty BackDispatcher; with nothing to pop, back goes on to the activity (it finishes).
package com.arkivanov.decompose

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.arkivanov.essenty.backhandler.BackDispatcher
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.create
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import com.arkivanov.essenty.lifecycle.start
import com.arkivanov.essenty.lifecycle.stop

fun ComponentActivity.defaultComponentContext(): DefaultComponentContext {
    val registry = LifecycleRegistry()
    registry.create()
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = registry.start()
        override fun onResume(owner: LifecycleOwner) = registry.resume()
        override fun onPause(owner: LifecycleOwner) = registry.pause()
        override fun onStop(owner: LifecycleOwner) = registry.stop()
        override fun onDestroy(owner: LifecycleOwner) = registry.destroy()
    })
    val backDispatcher = BackDispatcher()
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!backDispatcher.back()) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    })
    return DefaultComponentContext(lifecycle = registry, backHandler = backDispatcher)
}
