/*
 * Gives a read-only list of conversation threads a shorter domain name.
 */
package com.melvinia.domain.model.conversation.thread

typealias ConversationThreads = List<ConversationThread>
