package com.peldavio.common.todo

/**
 * Zero-argument callback whose invoke returns immediately without any side effect.
 */
internal object RenderTodoRowNoop : Function0<Unit> {
    override fun invoke() {
    }
}
