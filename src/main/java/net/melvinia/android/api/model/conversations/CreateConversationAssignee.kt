/*
 * Wraps the assignee id that CreateConversationConvo.from nests.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationAssignee(val id: Long)
