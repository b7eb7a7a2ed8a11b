/*
 * Reads and writes the quotes table through a shared SqlDriver. getAllQuote builds a Query that
 * maps each row to a type the caller chooses, and registers that Query in the getAllQuote list.
 * insertQuote adds one row and then notifies that list, so live quote queries re-run.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.Quotes
import com.velvalio.shared.QuotesQueries

internal class QuotesQueriesImpl(
  private val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), QuotesQueries {
  /**
   * Holds the listener registrations for getAllQuote; insertQuote reaches it through
   * database.quotesQueries, which is this same instance.
   */
  internal val getAllQuote: MutableList<Query<*>> = copyOnWriteList()


  override fun <T : Any> getAllQuote(mapper: (id: Long, quote: String) -> T): Query<T> =
      Query(610930917, getAllQuote, driver, "Quotes.sq", "getAllQuote", "SELECT * FROM quotes") {
      // Column 0 is id and column 1 is quote, in table order; the schema declares both NOT NULL,
      // which the !! relies on.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  override fun getAllQuote(): Query<Quotes> = getAllQuote { id, quote ->
    Quotes(
      id,
      quote
    )
  }

  override fun insertQuote(quote: String) {
    driver.execute(926579031, """
        |INSERT INTO quotes(quote)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindString(1, quote)
        }
    // Runs after the insert so that re-run queries see the new row.
    notifyQueries(926579031) { database.quotesQueries.getAllQuote }
  }
}
