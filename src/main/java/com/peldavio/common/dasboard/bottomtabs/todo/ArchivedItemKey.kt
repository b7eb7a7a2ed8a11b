/*
 * Maps a list position to the key of the archived item there.
 */
package com.peldavio.common.dasboard.bottomtabs.todo

internal class ArchivedItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
