/*
 * A content-type function that ignores its item and always returns null.
 */
package com.peldavio.common.ui

object NullContentType: (Any?) -> Nothing? {

    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
