/*
 * Maps a list index to a key by passing the entry at that index to key.
 */
package com.peldavio.common.onboarding

class GoalsItemKey(private val key: (item: Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
