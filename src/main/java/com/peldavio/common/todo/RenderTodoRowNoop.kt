/*
 * A single shared callback that does nothing when invoked, for places needing a () -> Unit with no
 * action.
 */
package com.peldavio.common.todo

internal object RenderTodoRowNoop : () -> Unit {
    override fun invoke() {
    }
}
