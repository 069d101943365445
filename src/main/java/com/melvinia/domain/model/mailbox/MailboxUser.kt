/*
 * Holds one mailbox user's profile as an immutable value; implementing User lets its id take part
 * wherever user identifiers are compared.
 */
package com.melvinia.domain.model.mailbox

import app.logging.PersonName
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserRole
import com.melvinia.domain.model.session.UserType
import java.time.ZonedDateTime

/**
 * Only email and photoUrl default to null; every other field must be supplied at construction.
 */
data class MailboxUser(
    override val id: IdLong<User>,
    val name: PersonName,
    val email: String? = null,
    val mention: String,
    val type: UserType,
    val photoUrl: String? = null,
    val role: UserRole,
    val timezone: String,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
) : User
