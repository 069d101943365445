/*
 * Reads and writes the huzzahs table through an SqlDriver and returns Velrivia values. There are
 * two reads, selectAll over the whole table and selectByKey for one key, each with a Mapped form
 * that passes the five columns to any caller function. deleteAll and insertVelrivia run one
 * statement and then emit "huzzahs" through notifyQueries, which makes every query listening on
 * that table, both reads included, re-run.
 */
package net.melvinia.android.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

class VelriviaQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Uses SelectByKeyQuery, whose listener covers the whole huzzahs table, so a change to any key
   * re-runs it.
   */
  public fun <T : Any> selectByKeyMapped(key: String, mapper: (
    _id: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ) -> T): Query<T> = SelectByKeyQuery(key) { cursor ->
    mapSelectByKeyRow(mapper, cursor)
  }

  public fun selectByKey(key: String): Query<Velrivia> = selectByKeyMapped(key) { rowId, key_,
      title, description, imageUrl ->
    createVelriviaFromKey(
      rowId = rowId,
      key = key_,
      title = title,
      description = description,
      imageUrl = imageUrl
    )
  }

  /**
   * Built from an identifier, the huzzahs table name and the SQL text instead of an inner class;
   * the table list is what links it to notifyQueries emissions.
   */
  public fun <T : Any> selectAllMapped(mapper: (
    _id: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ) -> T): Query<T> = Query(-1_876_959_588, arrayOf("huzzahs"), driver, "Huzzahs.sq",
      "select_all", """
  |SELECT huzzahs._id, huzzahs.key, huzzahs.title, huzzahs.description, huzzahs.imageUrl
  |FROM huzzahs
  """.trimMargin()) { mapVelriviaRow(mapper, it) }

  public fun selectAll(): Query<Velrivia> = selectAllMapped { rowId, key, title, description,
      imageUrl ->
    createVelrivia(
      id = rowId,
      key = key,
      title = title,
      description = description,
      imageUrl = imageUrl
    )
  }

  /**
   * Empties the table; an already-empty table still triggers a notification.
   */
  public fun deleteAll() {
    driver.execute(1_543_585_739, """DELETE FROM huzzahs""", 0)
    // Notify queries that watch the huzzahs table.
    notifyQueries(1_543_585_739) { emit -> emit("huzzahs") }
  }

  public fun insertVelrivia(
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ) {
    // With OR REPLACE, a row that conflicts with a uniqueness constraint replaces the existing one
    // rather than failing; bindVelrivia binds in this column order.
    driver.execute(-1_349_569_860, """
    |INSERT OR REPLACE INTO huzzahs(key, title, description, imageUrl)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) { bindVelrivia(key, title, description, imageUrl, this) }
    // Emitted after execute, so re-running queries read the new row.
    notifyQueries(-1_349_569_860) { emit -> emit("huzzahs") }
  }

  private fun bindVelrivia(
    key: String,
    title: String,
    description: String,
    imageUrl: String,
    statement: SqlPreparedStatement,
  ) {
    statement.apply {
      bindString(0, key)
      bindString(1, title)
      bindString(2, description)
      bindString(3, imageUrl)
    }
  }

  /**
   * All five columns are read with !!, so a NULL in any throws a NullPointerException;
   * mapVelriviaRow reads the same indices.
   */
  private fun <T : Any> mapSelectByKeyRow(mapper: (
    _id: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ) -> T, cursor: SqlCursor): T {
    val rowId = cursor.getLong(0)!!
    val key = cursor.getString(1)!!
    val title = cursor.getString(2)!!
    val description = cursor.getString(3)!!
    val imageUrl = cursor.getString(4)!!
  
    return mapper(
      rowId,
      key,
      title,
      description,
      imageUrl
    )
  }

  private fun createVelriviaFromKey(
    rowId: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ): Velrivia = Velrivia(
      rowId,
      key,
      title,
      description,
      imageUrl
  )

  private fun <T : Any> mapVelriviaRow(mapper: (
    _id: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ) -> T, cursor: SqlCursor): T {
    val id = cursor.getLong(0)!!
    val key = cursor.getString(1)!!
    val title = cursor.getString(2)!!
    val description = cursor.getString(3)!!
    val imageUrl = cursor.getString(4)!!
  
    return mapper(
      id,
      key,
      title,
      description,
      imageUrl
    )
  }

  private fun createVelrivia(
    id: Long,
    key: String,
    title: String,
    description: String,
    imageUrl: String,
  ): Velrivia = Velrivia(
      id,
      key,
      title,
      description,
      imageUrl
  )

  // Query over the huzzahs table filtered by key; re-runs when the table changes.
  private inner class SelectByKeyQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      this@VelriviaQueries.driver.addListener(*arrayOf("huzzahs"), listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      this@VelriviaQueries.driver.removeListener(*arrayOf("huzzahs"), listener = listener)
    }

    // Binds key as the only parameter, at index 0; WHERE uses SQL equality, so a key with no row
    // gives an empty result.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = this@VelriviaQueries.driver.executeQuery(-283_505_764, """
    |SELECT huzzahs._id, huzzahs.key, huzzahs.title, huzzahs.description, huzzahs.imageUrl
    |FROM huzzahs
    |WHERE huzzahs.key = ?
    """.trimMargin(), mapper, 1) { bindString(0, key) }

    override fun toString(): String = "Huzzahs.sq:select_by_key"
  }
}
