package net.melvinia.android.data

import H.f_2
import H.k_2
import L.c_2
import L.d_2
import L.e_2

class UserPermissionsQueries(
  driver: d_2,
) : k_2(driver) {
  public fun <T : Any> selectAllMapped(mapper: (_id: Long, key: String, allowed: Boolean) -> T):
      H.e_2<T> = f_2.a(1_448_302_280, arrayOf("user_permissions"), B(),
      "UserInfoPermissions.sq", "select_all", """
  |SELECT user_permissions._id, user_permissions.key, user_permissions.allowed
  |FROM user_permissions
  """.trimMargin()) { mapPermissionRow(mapper, it) }

  public fun selectAll(): H.e_2<UserPermission> = selectAllMapped { rowId, key, allowed ->
    createPermission(
      rowId = rowId,
      key = key,
      allowed = allowed
    )
  }

  public fun deleteAll() {
    B().E0(573_880_311, """
    |DELETE
    |FROM user_permissions
    """.trimMargin(), 0)
    // Notify queries that watch the user_permissions table.
    C(573_880_311) { emit -> emit("user_permissions") }
  }

  public fun insertPermission(key: String, allowed: Boolean) {
    // This is a plain INSERT. If the table enforces a unique key, a repeated key makes the
    // statement fail instead of replacing the row.
    B().E0(306_135_335, """
    |INSERT INTO user_permissions(key, allowed)
    |VALUES (?, ?)
    """.trimMargin(), 2) { bindPermission(key, allowed, this) }
    C(306_135_335) { emit -> emit("user_permissions") }
  }

  private fun bindPermission(
    key: String,
    allowed: Boolean,
    statement: e_2,
  ) {
    statement.apply {
      // Positions are 0-based and follow the INSERT column list: key fills the first placeholder
      // and allowed the second.
      bindString(0, key)
      c(1, allowed)
    }
  }

  private fun <T : Any> mapPermissionRow(mapper: (_id: Long, key: String, allowed: Boolean) -> T,
      cursor: c_2): T {
    // Indices follow the SELECT list order. The !! means a NULL in any column throws
    // NullPointerException instead of reaching the mapper.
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
