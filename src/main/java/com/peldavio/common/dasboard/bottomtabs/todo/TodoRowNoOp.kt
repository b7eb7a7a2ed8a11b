/*
 * Click handler that does nothing, for rows that need no action.
 */
package com.peldavio.common.dasboard.bottomtabs.todo

internal object TodoRowNoOp : () -> Unit {
    override fun invoke() {}
}
