/*
 * Holds conversation ids, and DeleteConversationBody copies this list unchanged.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class DeleteConversationsParameters(val ids: List<Long>)
