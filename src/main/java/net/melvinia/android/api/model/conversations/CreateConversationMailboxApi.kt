/*
 * Wraps a mailbox id as a nested object, built by CreateConversationConvoApi.from.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationMailboxApi(val id: Long)
