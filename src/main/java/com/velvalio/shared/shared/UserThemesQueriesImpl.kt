/*
 * Reads and writes rows of the userThemes table through a SqlDriver, handing each result row to a
 * caller-supplied mapper or building a UserThemes by default. Read queries read columns by
 * position, so their argument order must match the table's column order. Each write binds its
 * parameters by position, runs the statement, and then notifies every query registered in both
 * listener lists so that observers re-run. Nullable Booleans are stored as 1 or 0, and null stays
 * SQL NULL.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.UserThemes
import com.velvalio.shared.UserThemesQueries

internal class UserThemesQueriesImpl(
  private val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserThemesQueries {
  /**
   * Queries built by the read methods register their listeners here; insertTheme and
   * updateThemeSelection notify this list after each write.
   */
  internal val getAllThemes: MutableList<Query<*>> = copyOnWriteList()

  internal val getCurrentTheme: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns 0 through 10 are read by index, so their order must match the table's column order. A
   * null in any column unwrapped with !! throws. Price is read as a double and narrowed to Float.
   */
  public override fun <T : Any> getAllThemes(mapper: (
    id: Long,
    themeName: String,
    themePrice: Float,
    themeSubtitle: String,
    primaryColor: Long,
    secondaryColor: Long,
    textColor: Long,
    backgroundColor: Long,
    accentContrast: Long,
    isSelected: Boolean?,
    isPaidTheme: Boolean?
  ) -> T): Query<T> = Query(1255755007, getAllThemes, driver, "UserThemes.sq", "getAllThemes",
      "SELECT * FROM userThemes") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!.toFloat(),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)?.let { it == 1L },
      cursor.getLong(10)?.let { it == 1L }
    )
  }

  /**
   * Uses the mapper overload with a mapper that builds a UserThemes from the row's fields in
   * order.
   */
  public override fun getAllThemes(): Query<UserThemes> = getAllThemes { id, themeName, themePrice,
      themeSubtitle, primaryColor, secondaryColor, textColor, backgroundColor, accentContrast,
      isSelected, isPaidTheme ->
    UserThemes(
      id,
      themeName,
      themePrice,
      themeSubtitle,
      primaryColor,
      secondaryColor,
      textColor,
      backgroundColor,
      accentContrast,
      isSelected,
      isPaidTheme
    )
  }

  /**
   * The query is built by GetCurrentThemeQuery, so a null isSelected selects rows whose flag is
   * NULL.
   */
  public override fun <T : Any> getCurrentTheme(isSelected: Boolean?, mapper: (
    id: Long,
    themeName: String,
    themePrice: Float,
    themeSubtitle: String,
    primaryColor: Long,
    secondaryColor: Long,
    textColor: Long,
    backgroundColor: Long,
    accentContrast: Long,
    isSelected: Boolean?,
    isPaidTheme: Boolean?
  ) -> T): Query<T> = GetCurrentThemeQuery(isSelected) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!.toFloat(),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)?.let { it == 1L },
      cursor.getLong(10)?.let { it == 1L }
    )
  }

  public override fun getCurrentTheme(isSelected: Boolean?): Query<UserThemes> =
      getCurrentTheme(isSelected) { id, themeName, themePrice, themeSubtitle, primaryColor,
      secondaryColor, textColor, backgroundColor, accentContrast, isSelected_, isPaidTheme ->
    UserThemes(
      id,
      themeName,
      themePrice,
      themeSubtitle,
      primaryColor,
      secondaryColor,
      textColor,
      backgroundColor,
      accentContrast,
      isSelected_,
      isPaidTheme
    )
  }

  public override fun insertTheme(
    themeName: String,
    themePrice: Float,
    themeSubtitle: String,
    primaryColor: Long,
    secondaryColor: Long,
    textColor: Long,
    backgroundColor: Long,
    accentContrast: Long,
    isSelected: Boolean?,
    isPaidTheme: Boolean?
  ) {
    // Values bind to placeholders 1 to 10 in the column order of the INSERT. For example,
    // isSelected true binds 1L, false binds 0L, and null binds NULL.
    driver.execute(-2137695642,
        """INSERT INTO userThemes(themeName,themePrice,themeSubtitle,primaryColor,secondaryColor,textColor,backgroundColor,accentContrast,isSelected,isPaidTheme)
        |VALUES (?,?,?,?,?,?,?,?,?,?)""".trimMargin(), 10) {
          bindString(1, themeName)
          bindDouble(2, themePrice.toDouble())
          bindString(3, themeSubtitle)
          bindLong(4, primaryColor)
          bindLong(5, secondaryColor)
          bindLong(6, textColor)
          bindLong(7, backgroundColor)
          bindLong(8, accentContrast)
          bindLong(9, isSelected?.let { if (it) 1L else 0L })
          bindLong(10, isPaidTheme?.let { if (it) 1L else 0L })
        }
    // Both lists are notified, so current-theme observers also refresh after a new row is added.
    notifyQueries(-2137695642) {
      database.userThemesQueries.getAllThemes + database.userThemesQueries.getCurrentTheme
    }
  }

  public override fun updateThemeSelection(
    isSelected: Boolean?,
    themeName: String,
    primaryColor: Long,
    secondaryColor: Long
  ) {
    // Every row matching the name and both colors gets the new flag. If no row matches, nothing
    // changes.
    driver.execute(-1103289386,
        """UPDATE userThemes
        |SET isSelected = ?
        |WHERE (themeName = ? AND  primaryColor = ? AND secondaryColor = ?)""".trimMargin(), 4) {
          bindLong(1, isSelected?.let { if (it) 1L else 0L })
          bindString(2, themeName)
          bindLong(3, primaryColor)
          bindLong(4, secondaryColor)
        }
    notifyQueries(-1103289386) {
      database.userThemesQueries.getAllThemes + database.userThemesQueries.getCurrentTheme
    }
  }

  /**
   * Passing the getCurrentTheme list registers this query's listeners there, so both write methods
   * reach it.
   */
  private inner class GetCurrentThemeQuery<out T : Any>(
    public val isSelected: Boolean?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCurrentTheme, mapper) {
    // A null selection has to be matched with IS, since "= NULL" never matches
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """
        |SELECT * FROM userThemes
        |WHERE isSelected ${ if (isSelected == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          // A null binds SQL NULL and pairs with the IS form chosen above. For example, false
          // gives "= ?" with 0L bound.
          bindLong(1, isSelected?.let { if (it) 1L else 0L })
        }

    /**
     * Identifies the query by its file and name rather than by its bound value.
     */
    override fun toString(): String = "UserThemes.sq:getCurrentTheme"
  }
}
