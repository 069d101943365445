/*
 * Pairs conversation ids with a target status string, and ChangeStatusBody copies both fields.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class ChangeStatusParameters(val conversations: List<Long>, val status: String)
