/*
 * Turns a per-item contentType function into a per-index one by looking up items[index].
 */
package com.peldavio.common.todo

class RenderRowsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
