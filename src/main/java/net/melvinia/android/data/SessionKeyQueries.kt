package net.melvinia.android.data

import H.e_2
import H.f_2
import H.k_2
import L.d_2

class SessionKeyQueries(
    driver: d_2,
) : k_2(driver) {
    fun <T : Any> queryAllMapped(mapper: (rowId: Long, key: String, keyExpiration: Long?) -> T): e_2<T> {
        // Cursor columns are read by position 0 to 2 in SELECT order. _id and key are asserted
        // non-null, while keyExpiration may be null.
        return f_2.a(-237846332, arrayOf("session_key"), B(), "SessionKey.sq", "select_all", """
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

    fun queryAll(): e_2<SessionKey> = queryAllMapped { rowId, key, keyExpiration ->
        SessionKey(
            rowId,
            key,
            keyExpiration
        )
    }

    fun deleteAll() {
        B().E0(-1112268301, """
        |DELETE
        |FROM session_key
        """.trimMargin(), 0, null)
        C(-1112268301) { emit ->
            emit("session_key")
        }
    }

    fun insertSessionKey(key: String, keyExpiration: Long?) {
        // INSERT OR REPLACE replaces a row that hits a uniqueness conflict rather than failing.
        B().E0(-1910682433, """
        |INSERT OR REPLACE INTO session_key(key, keyExpiration)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
            // Position 0 binds the first ? (key) and position 1 the second (keyExpiration).
            bindString(0, key)
            a(1, keyExpiration)
        }
        C(-1910682433) { emit ->
            emit("session_key")
        }
    }
}
