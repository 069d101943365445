/*
 * Holds one stored tag row for a conversation, with default and dark colour pairs.
 */
package net.melvinia.android.data

data class Tags(
    val _id: Long,
    val id: Long,
    val conversationId: Long,
    val mailboxId: Long,
    val name: String?,
    val bgColorDefault: String?,
    val textColorDefault: String?,
    val bgColorDark: String?,
    val textColorDark: String?,
)
