package com.peldavio.common.dasboard.bottomtabs.todo

/** Default content type for the archived todo items: always null. */
internal object ArchivedNullContentType : (Any?) -> Nothing? {
    /**
     * Every archived item maps to null, so all share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
