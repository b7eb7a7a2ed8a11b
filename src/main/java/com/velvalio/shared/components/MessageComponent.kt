/*
 * Holds one optional message for display; setting a message replaces it and clearing sets it to
 * null.
 */
package com.velvalio.shared.components

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class MessageComponent {
    private val _message = MutableStateFlow<String?>(null)
    /**
     * Starts as null, meaning no message.
     */
    val messageForDisplay: Flow<String?> = _message

    fun setErrorMessage(message: String) {
        _message.value = message
    }

    fun clearMessage() {
        _message.value = null
    }
}
