package com.peldavio.common.dasboard.bottomtabs.todo

/** Default content type for the active todo items: always null. */
internal object ActiveNullContentType : (Any?) -> Nothing? {
    /**
     * Every item maps to null, so all share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
