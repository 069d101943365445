/*
 * Identifies a creator by user id and type, with a required displayName and optional contact
 * details.
 */
package com.melvinia.domain.model.conversation

import app.logging.PersonName
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class CreatedBy(
    val id: IdLong<User>,
    val type: CreatedByType,
    val email: String? = null,
    val name: PersonName = PersonName(),
    val photoUrl: String? = null,
    val alias: String? = null,
    val displayName: String,
)
