/*
 * Turns a per-item key function into an index-based one for lazy lists.
 */
package com.peldavio.common.todo

internal class IndexedItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
