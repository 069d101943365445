/*
 * Wraps the mailbox id that CreateConversationConvo.from nests.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationMailbox(val id: Long)
