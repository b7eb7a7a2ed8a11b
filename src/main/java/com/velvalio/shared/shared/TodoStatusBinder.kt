/*
 * Fills the six positional parameters of a prepared statement from the captured task fields,
 * converting each calendar date to a Long through the owning queries object's column adapters
 * before binding it.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Binds the parameters of the updateTodoStatus statement; dates are stored through the table's column adapters.
internal class TodoStatusBinder(
    private val todoStatus: Long?,
    private val inProgressDate: GregorianCalendar?,
    private val doneDate: GregorianCalendar?,
    private val todoItem: String,
    private val taskName: String,
    private val outer: UserTodosQueriesImpl,
    private val creationDate: GregorianCalendar
) : Lambda<Unit>(1), Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, todoStatus)
        statement.bindLong(2,
                inProgressDate?.let {
                    outer.database.userTodosAdapter.inProgressDateAdapter.encode(it)
                }
        )
        statement.bindLong(3,
                doneDate?.let {
                    outer.database.userTodosAdapter.doneDateAdapter.encode(it)
                }
        )
        statement.bindString(4, todoItem)
        statement.bindString(5, taskName)
        // creationDate cannot be null, so its adapter is always applied, unlike the two optional
        // dates above.
        statement.bindLong(6, outer.database.userTodosAdapter.creationDateAdapter.encode(creationDate))
    }
}
