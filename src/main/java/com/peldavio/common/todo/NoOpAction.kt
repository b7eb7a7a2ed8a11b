/*
 * Shared callback that does nothing, for places that need a () -> Unit.
 */
package com.peldavio.common.todo

internal val NoOpAction: () -> Unit = {}
