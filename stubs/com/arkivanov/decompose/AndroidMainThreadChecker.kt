// Stand-in for decompose-android's main thread check (decompose-android is not served): the JVM
// extension registers a Swing check, this one, found first, checks Android's main looper.
package com.arkivanov.decompose

import android.os.Looper
import com.arkivanov.decompose.mainthread.MainThreadChecker

@OptIn(InternalDecomposeApi::class)
class AndroidMainThreadChecker : MainThreadChecker {
    override fun isMainThread(): Boolean = Looper.getMainLooper().isCurrentThread
}
