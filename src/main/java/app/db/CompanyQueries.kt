/*
 * Runs reads and writes against the CompanyDb table through a SqlDriver. selectAll builds a Query
 * that passes each row through a mapper. insert writes a row and then notifies listeners on
 * CompanyDb, so any live selectAll query runs again.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class CompanyQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectAll(): Query<CompanyDb> = selectAll { id, name ->
    CompanyDb(
      id,
      name
    )
  }

  public fun <T : Any> selectAll(mapper: (
    id: Long,
    name: String,
  ) -> T): Query<T> = Query(-1021137350, arrayOf("CompanyDb"), driver, "CompanyDb.sq", "selectAll",
      "SELECT CompanyDb.id, CompanyDb.name\nFROM CompanyDb") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * INSERT OR REPLACE overwrites a row that conflicts on a table constraint instead of failing the
   * statement.
   */
  public fun insert(id: Long?, name: String) {
    driver.execute(1705024525, """
        |INSERT OR REPLACE INTO CompanyDb(
        |    id,
        |    name
        |)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindLong(0, id)
          bindString(1, name)
        }
    notifyQueries(1705024525) { emit ->
      emit("CompanyDb")
    }
  }
}
