/*
 * Turns an item-based content-type function into an index-based one over items.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

class IndexedContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
