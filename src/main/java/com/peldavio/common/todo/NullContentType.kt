/*
 * Content type function that returns null for every item, whatever the item is.
 */
package com.peldavio.common.todo

internal val NullContentType: (Any?) -> Nothing? = { null }
