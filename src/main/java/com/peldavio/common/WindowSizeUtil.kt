/*
 * Process-wide holder for one WindowSize; getWindowSize returns null until setWindowSize runs.
 */
package com.peldavio.common

object WindowSizeUtil {
    private var windowSize: WindowSize? = null

    fun setWindowSize(windowSize: WindowSize) {
        this.windowSize = windowSize
    }

    fun getWindowSize(): WindowSize? = windowSize
}
