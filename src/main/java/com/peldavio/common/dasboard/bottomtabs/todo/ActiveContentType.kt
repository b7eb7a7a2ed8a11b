/*
 * Maps a list position to the content type of the active item at that position.
 */
package com.peldavio.common.dasboard.bottomtabs.todo

internal class ActiveContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
