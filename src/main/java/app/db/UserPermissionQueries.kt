/*
 * Stores named permission flags in UserPermissionDb, where the enabled flag may be null, and
 * offers delete, upsert and an observable read of the whole table. Every write notifies listeners
 * of that one table, which is the table the selectAll query is registered on.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class UserPermissionQueries(driver: SqlDriver) : TransacterImpl(driver) {
    fun deleteByName(name: String) {
        driver.execute(-749968527, """
          |DELETE
          |FROM UserPermissionDb
          |WHERE UserPermissionDb.name = ?
        """.trimMargin(), 1) {
            bindString(0, name)
        }
        notifyQueries(-749968527) { emit ->
            emit("UserPermissionDb")
        }
    }

    fun deleteAll() {
        driver.execute(228338706, """DELETE FROM UserPermissionDb""", 0)
        notifyQueries(228338706) { emit ->
            emit("UserPermissionDb")
        }
    }

    /**
     * isEnabled is nullable and is bound as it is, so a null stays null in the row, and selectAll
     * reads it back without a non-null assertion.
     */
    fun insertOrReplace(name: String, isEnabled: Boolean?) {
        driver.execute(-276606028, """
          |INSERT OR REPLACE INTO UserPermissionDb(
          |    name,
          |    isEnabled
          |)
          |VALUES(?, ?)
        """.trimMargin(), 2) {
            bindString(0, name)
            bindBoolean(1, isEnabled)
        }
        notifyQueries(-276606028) { emit ->
              emit("UserPermissionDb")
        }
    }

    fun selectAll(): Query<UserPermissionDb> = selectAll { name, isEnabled ->
        UserPermissionDb(name, isEnabled)
    }

    /**
     * Uses the library's Query factory with the table-name array, so listener registration is
     * handled there instead of in a custom inner class.
     */
    fun <T : Any> selectAll(mapper: (name: String, isEnabled: Boolean?) -> T): Query<T> = Query(-1128927455, arrayOf("UserPermissionDb"), driver, "UserPermissionDb.sq", "selectAll", """
          |SELECT UserPermissionDb.name, UserPermissionDb.isEnabled
          |FROM UserPermissionDb
        """.trimMargin()) { cursor ->
        mapper(
          cursor.getString(0)!!,
          cursor.getBoolean(1)
        )
    }
}
