/*
 * Reads, clears and inserts rows of the user_permissions table through an SqlDriver. selectAll
 * builds a live Query over the three columns, mapped either to a caller type or to UserPermission.
 * Each write notifies user_permissions listeners afterwards so that query re-runs.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

class UserPermissionsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The table list given here is what ties this query to the notifyQueries emissions below.
   */
  public fun <T : Any> selectAllMapped(mapper: (_id: Long, key: String, allowed: Boolean) -> T):
      Query<T> = Query(1_448_302_280, arrayOf("user_permissions"), driver,
      "UserInfoPermissions.sq", "select_all", """
  |SELECT user_permissions._id, user_permissions.key, user_permissions.allowed
  |FROM user_permissions
  """.trimMargin()) { mapPermissionRow(mapper, it) }

  public fun selectAll(): Query<UserPermission> = selectAllMapped { rowId, key, allowed ->
    createPermission(
      rowId = rowId,
      key = key,
      allowed = allowed
    )
  }

  public fun deleteAll() {
    driver.execute(573_880_311, """
    |DELETE
    |FROM user_permissions
    """.trimMargin(), 0)
    // Notify queries that watch the user_permissions table.
    notifyQueries(573_880_311) { emit -> emit("user_permissions") }
  }

  /**
   * Plain INSERT without OR REPLACE: a row that breaks a table constraint makes the statement fail
   * instead of replacing an existing row.
   */
  public fun insertPermission(key: String, allowed: Boolean) {
    driver.execute(306_135_335, """
    |INSERT INTO user_permissions(key, allowed)
    |VALUES (?, ?)
    """.trimMargin(), 2) { bindPermission(key, allowed, this) }
    notifyQueries(306_135_335) { emit -> emit("user_permissions") }
  }

  private fun bindPermission(
    key: String,
    allowed: Boolean,
    statement: SqlPreparedStatement,
  ) {
    statement.apply {
      bindString(0, key)
      bindBoolean(1, allowed)
    }
  }

  /**
   * All three columns are read with !!, so a NULL anywhere in the row throws.
   */
  private fun <T : Any> mapPermissionRow(mapper: (_id: Long, key: String, allowed: Boolean) -> T,
      cursor: SqlCursor): T {
    val rowId = cursor.getLong(0)!!
    val key = cursor.getString(1)!!
    val allowed = cursor.getBoolean(2)!!
  
    return mapper(
      rowId,
      key,
      allowed
    )
  }

  private fun createPermission(
    rowId: Long,
    key: String,
    allowed: Boolean,
  ): UserPermission = UserPermission(
      rowId,
      key,
      allowed
  )
}
