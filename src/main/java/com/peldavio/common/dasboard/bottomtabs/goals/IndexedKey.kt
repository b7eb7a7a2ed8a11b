/*
 * Maps an index to the key of items[index]; index must be valid.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

class IndexedKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
