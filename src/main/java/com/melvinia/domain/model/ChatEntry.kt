/*
 * Immutable chat entry made of a Long id, a ChatEntryType and a string value.
 */
package com.melvinia.domain.model

data class ChatEntry(
    val id: Long,
    val type: ChatEntryType,
    val value: String
)
