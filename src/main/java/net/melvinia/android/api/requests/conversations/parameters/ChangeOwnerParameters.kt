/*
 * Pairs a list of conversation ids with the single owner id they all share.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class ChangeOwnerParameters(
    val conversations: List<Long>,
    val ownerId: Long,
)
