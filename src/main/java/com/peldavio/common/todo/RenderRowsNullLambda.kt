/*
 * A single shared function that ignores its item and always returns null, typed to fit (Any?) ->
 * Any? slots.
 */
package com.peldavio.common.todo

object RenderRowsNullLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
