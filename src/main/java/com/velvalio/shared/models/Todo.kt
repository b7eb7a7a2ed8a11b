package com.velvalio.shared.models

import java.util.GregorianCalendar

/**
 * Only creationDate is non-null; every other field may be null.
 */
data class Todo(val taskName: String?,
                val todoItem: String?,
                val todoStatus: Long?,
                val creationDate: GregorianCalendar,
                val inProgressDate: GregorianCalendar?,
                val doneDate: GregorianCalendar?)
