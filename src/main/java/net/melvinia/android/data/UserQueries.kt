/*
 * Reads and writes the user table through a SqlDriver. The role column is converted between
 * UserRole and its stored string by the roleAdapter in the supplied User2.UserAdapters. insert
 * binds thirteen values through bindInsertArgs, and deleteAll clears the table; both then emit
 * user through notifyQueries. That wakes the Query from selectAllMapped, which watches that table.
 * Reads decode each row by position in mapUserRow and pass the values to a mapper, which is
 * createUser by default.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import com.melvinia.domain.model.session.UserRole

/**
 * Used for encoding on insert and for decoding on read; the two directions must agree for a stored
 * role to read back as the same UserRole.
 */
class UserQueries(
    driver: SqlDriver,
    private val userAdapter: User2.UserAdapters
) : TransacterImpl(driver) {
    fun selectAll(): Query<User2> = selectAllMapped(::createUser)

    fun <T : Any> selectAllMapped(
        mapper: (
            _id: Long,
            userId: Long,
            name: String?,
            email: String?,
            photoUrl: String?,
            autoBccEmails: String?,
            autoBccMailboxes: String?,
            timeZone: String,
            timeFormat: Long,
            customFields: Boolean?,
            mentions: Boolean?,
            companyId: Long,
            beaconSignature: String?,
            role: UserRole
        ) -> T
    ): Query<T> {
        // The lambda passes this UserQueries so mapUserRow can reach userAdapter. The column order
        // in this SELECT fixes the positions that mapUserRow reads.
        return Query(
            -2077075532,
            arrayOf("user"),
            driver,
            "UserInfo.sq",
            "select_all",
            "SELECT user._id, user.userId, user.name, user.email, user.photoUrl, user.autoBccEmails, user.autoBccMailboxes, user.timeZone, user.timeFormat, user.customFields, user.mentions, user.companyId, user.beaconSignature, user.role\nFROM user"
        ) { cursor ->
            mapUserRow(mapper, this, cursor)
        }
    }

    fun insert(
        userId: Long,
        email: String?,
        name: String?,
        photoUrl: String?,
        customFields: Boolean?,
        mentions: Boolean?,
        timeZone: String,
        timeFormat: Long,
        autoBccMailboxes: String?,
        autoBccEmails: String?,
        companyId: Long,
        beaconSignature: String?,
        role: UserRole
    ) {
        // The INSERT column order differs from the SELECT order: email comes before name, and
        // autoBccMailboxes before autoBccEmails. Binder indexes therefore follow this list, not
        // the read positions.
        driver.execute(
            -282832773,
            """
      |INSERT OR REPLACE INTO user(userId, email, name, photoUrl, customFields, mentions, timeZone, timeFormat, autoBccMailboxes, autoBccEmails, companyId, beaconSignature, role)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(),
            13
        ) {
            bindInsertArgs(
                userId,
                email,
                name,
                photoUrl,
                customFields,
                mentions,
                timeZone,
                timeFormat,
                autoBccMailboxes,
                autoBccEmails,
                companyId,
                beaconSignature,
                role
            )
        }
        notifyQueries(-282832773) { notifyUserInserted(it) }
    }

    /**
     * Indexes 0 to 12 match the thirteen placeholders of the INSERT, the same count passed to
     * execute. Nullable strings and booleans are stored as SQL NULL.
     */
    private fun SqlPreparedStatement.bindInsertArgs(
        userId: Long,
        email: String?,
        name: String?,
        photoUrl: String?,
        customFields: Boolean?,
        mentions: Boolean?,
        timeZone: String?,
        timeFormat: Long,
        autoBccMailboxes: String?,
        autoBccEmails: String?,
        companyId: Long,
        beaconSignature: String?,
        role: UserRole
    ) {
        bindLong(0, userId)
        bindString(1, email)
        bindString(2, name)
        bindString(3, photoUrl)
        bindBoolean(4, customFields)
        bindBoolean(5, mentions)
        bindString(6, timeZone)
        bindLong(7, timeFormat)
        bindString(8, autoBccMailboxes)
        bindString(9, autoBccEmails)
        bindLong(10, companyId)
        bindString(11, beaconSignature)
        // The role is stored in its encoded string form.
        bindString(
            12,
            userAdapter.roleAdapter.encode(
                role
            )
        )
    }

    /**
     * Removes every user row, and the notification runs even if the table was already empty.
     */
    fun deleteAll() {
        driver.execute(1343469795, "DELETE\nFROM user", 0)
        notifyQueries(1343469795) { notifyUserDeleted(it) }
    }

    /**
     * Both notify helpers emit the same table name, user, so an insert or a delete re-runs
     * listeners on selectAll.
     */
    private fun notifyUserInserted(emit: (String) -> Unit) = emit("user")

    private fun notifyUserDeleted(emit: (String) -> Unit) = emit("user")

    /**
     * Reads by SELECT position, so column 5 is autoBccEmails and column 6 is autoBccMailboxes,
     * matching the mapper's parameter order. The two ids, timeZone, timeFormat and companyId use
     * !! and throw on NULL. Column 13 must hold a non-null string that roleAdapter can decode.
     */
    private fun <T : Any> mapUserRow(
        mapper: (
            Long,
            Long,
            String?,
            String?,
            String?,
            String?,
            String?,
            String,
            Long,
            Boolean?,
            Boolean?,
            Long,
            String?,
            UserRole
        ) -> T,
        userQueries: UserQueries,
        cursor: SqlCursor
    ): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getString(7)!!,
        cursor.getLong(8)!!,
        cursor.getBoolean(9),
        cursor.getBoolean(10),
        cursor.getLong(11)!!,
        cursor.getString(12),
        userQueries.userAdapter.roleAdapter.decode(cursor.getString(13)!!)
    )

    /**
     * The second parameter, named id, receives the userId column and passes it to User2 in that
     * position.
     */
    private fun createUser(
        _id: Long,
        id: Long,
        name: String?,
        email: String?,
        photoUrl: String?,
        autoBccEmails: String?,
        autoBccMailboxes: String?,
        timeZone: String,
        timeFormat: Long,
        customFields: Boolean?,
        mentions: Boolean?,
        companyId: Long,
        beaconSignature: String?,
        role: UserRole
    ): User2 = User2(
        _id,
        id,
        name,
        email,
        photoUrl,
        autoBccEmails,
        autoBccMailboxes,
        timeZone,
        timeFormat,
        customFields,
        mentions,
        companyId,
        beaconSignature,
        role
    )
}
