/*
 * Reads and writes the CompanyFeatureDb table, which holds name and nullable isEnabled pairs,
 * through a SqlDriver. selectAll builds an observable Query. Each write runs one statement and
 * then notifies listeners of CompanyFeatureDb, so open queries over that table re-run and see the
 * change.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class CompanyFeatureQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 is read with !!, so a NULL name throws before the mapper runs. Column 1 stays
   * nullable, so a NULL isEnabled reaches the mapper as null.
   */
  public fun <T : Any> selectAll(mapper: (name: String, isEnabled: Boolean?) -> T): Query<T> =
      Query(-1853790846, arrayOf("CompanyFeatureDb"), driver, "CompanyFeatureDb.sq", "selectAll",
      "SELECT CompanyFeatureDb.name, CompanyFeatureDb.isEnabled\nFROM CompanyFeatureDb") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBoolean(1)
    )
  }

  public fun selectAll(): Query<CompanyFeatureDb> = selectAll { name, isEnabled ->
    CompanyFeatureDb(
      name,
      isEnabled
    )
  }

  public fun upsert(
    name: String,
    isEnabled: Boolean?,
  ) {
    // In SQLite, INSERT OR REPLACE removes any row that conflicts on a unique key before
    // inserting, so a repeated key overwrites the old row instead of failing.
    driver.execute(-358957739,
        """
    |INSERT OR REPLACE INTO CompanyFeatureDb(
    |    name,
    |    isEnabled
    |)
    |VALUES(?, ?)
    """.trimMargin(), 2) {
          bindString(0, name)
          bindBoolean(1, isEnabled)
        }
    notifyQueries(-358957739) { emit ->
      emit("CompanyFeatureDb")
    }
  }

  public fun deleteByName(name: String) {
    driver.execute(-59685520, """
    |DELETE
    |FROM CompanyFeatureDb
    |WHERE CompanyFeatureDb.name = ?
    """.trimMargin(), 1) {
          bindString(0, name)
        }
    notifyQueries(-59685520) { emit ->
      emit("CompanyFeatureDb")
    }
  }

  public fun deleteAll() {
    driver.execute(-496524685, """DELETE FROM CompanyFeatureDb""", 0)
    notifyQueries(-496524685) { emit ->
      emit("CompanyFeatureDb")
    }
  }
}
