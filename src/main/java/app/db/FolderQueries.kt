/*
 * Empties the FolderDb table in one statement, then notifies queries observing FolderDb so they
 * reload.
 */
package app.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class FolderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun deleteAll() {
    driver.execute(-862099682, """DELETE FROM FolderDb""", 0)
    notifyQueries(-862099682) { emit ->
      emit("FolderDb")
    }
  }
}
