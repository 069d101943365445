/*
 * Alias only, so any Long is accepted wherever a ConversationId is expected.
 */
package com.melvinia.domain.model.conversation

typealias ConversationId = Long
