/*
 * Maps a list index to a content type by passing the entry at that index to contentType.
 */
package com.peldavio.common.onboarding

class GoalsItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
