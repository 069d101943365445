/*
 * Reads and writes the session_key table through a SqlDriver. queryAll maps rows to SessionKey
 * through queryAllMapped. deleteAll and insertSessionKey change rows and then notify session_key
 * listeners so live Query objects rerun. Transaction support comes from TransacterImpl.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class SessionKeyQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    fun <T : Any> queryAllMapped(mapper: (rowId: Long, key: String, keyExpiration: Long?) -> T): Query<T> {
        // Columns are read by position. _id and key are asserted non-null with !!, while
        // keyExpiration stays nullable.
        return Query(-237846332, arrayOf("session_key"), driver, "SessionKey.sq", "select_all", """
        |SELECT session_key._id, session_key.key, session_key.keyExpiration
        |FROM session_key
        """.trimMargin()) { cursor ->
            mapper(
                cursor.getLong(0)!!,
                cursor.getString(1)!!,
                cursor.getLong(2)
            )
        }
    }

    fun queryAll(): Query<SessionKey> = queryAllMapped { rowId, key, keyExpiration ->
        SessionKey(
            rowId,
            key,
            keyExpiration
        )
    }

    fun deleteAll() {
        driver.execute(-1112268301, """
        |DELETE
        |FROM session_key
        """.trimMargin(), 0, null)
        // This runs after execute so that queries watching session_key reload with the emptied
        // table.
        notifyQueries(-1112268301) { emit ->
            emit("session_key")
        }
    }

    fun insertSessionKey(key: String, keyExpiration: Long?) {
        // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the old row
        // instead of failing.
        driver.execute(-1910682433, """
        |INSERT OR REPLACE INTO session_key(key, keyExpiration)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
            bindString(0, key)
            bindLong(1, keyExpiration)
        }
        notifyQueries(-1910682433) { emit ->
            emit("session_key")
        }
    }
}
