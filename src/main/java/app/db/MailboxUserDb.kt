/*
 * Models one mailbox user as a row. The nested Adapter supplies the conversions for the enum and
 * timestamp columns, which are stored as text. MailboxUserQueries uses these adapters when it
 * binds and decodes rows.
 */
package app.db

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.session.UserRole
import com.melvinia.domain.model.session.UserType
import java.time.ZonedDateTime

data class MailboxUserDb(
    val id: Long,
    val mailboxId: Long,
    val firstName: String,
    val lastName: String,
    val initials: String,
    val email: String?,
    val photoUrl: String?,
    val mention: String,
    val type: UserType,
    val role: UserRole,
    val timezone: String,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime
) {
    /**
     * Column adapters that map the non-primitive columns to and from their stored text.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<UserType, String>,
        val roleAdapter: ColumnAdapter<UserRole, String>,
        val createdAtAdapter: ColumnAdapter<ZonedDateTime, String>,
        val updatedAtAdapter: ColumnAdapter<ZonedDateTime, String>
    )
}
