/*
 * Identifies a closer by a required Long id; email, alias and photoUrl default to null, and name
 * defaults to PersonName().
 */
package com.melvinia.domain.model.conversation

import app.logging.PersonName

data class ClosedBy(
    val id: Long,
    val email: String? = null,
    val name: PersonName = PersonName(),
    val alias: String? = null,
    val photoUrl: String? = null
)
