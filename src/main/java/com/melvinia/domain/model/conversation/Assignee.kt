/*
 * Describes an assignee whose kind comes from AssigneeType; it implements User by overriding id,
 * so it works wherever a User is accepted.
 */
package com.melvinia.domain.model.conversation

import app.logging.PersonName
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class Assignee(
    override val id: IdLong<User>,
    val name: PersonName,
    val type: AssigneeType,
    val email: String?,
    val photoUrl: String? = null

) : User
