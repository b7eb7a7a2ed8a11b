/*
 * Turns a per-item content type function into an index-based one. The index must lie within the
 * bounds of items.
 */
package com.peldavio.common.todo

internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
