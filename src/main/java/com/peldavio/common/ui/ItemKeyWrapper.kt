/*
 * Turns a per-item key function into an index-based one for lazy lists.
 */
package com.peldavio.common.ui

class ItemKeyWrapper<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
