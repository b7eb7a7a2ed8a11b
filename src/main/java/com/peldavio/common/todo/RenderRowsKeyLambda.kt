package com.peldavio.common.todo

class RenderRowsKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Index must lie within items, else List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
