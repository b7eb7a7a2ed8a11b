package com.peldavio.common

object WindowSizeUtil {
    /**
     * Process-wide mutable value that stays null until assigned, so every reader must handle null.
     */
    var windowSize: WindowSize? = null
}
