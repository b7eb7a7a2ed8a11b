/*
 * Turns a per-item content-type function into the index-based form lazy lists take.
 */
package com.peldavio.common.ui

class ItemContentTypeWrapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
