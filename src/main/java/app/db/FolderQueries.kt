package app.db

import H.TransacterImpl
import L.SqlDriver

public class FolderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun deleteAll() {
    // Clears every folder row, then refreshes queries watching FolderDb.
    driver.execute(-862099682, """DELETE FROM FolderDb""", 0)
    notifyQueries(-862099682) { emit ->
      emit("FolderDb")
    }
  }
}
