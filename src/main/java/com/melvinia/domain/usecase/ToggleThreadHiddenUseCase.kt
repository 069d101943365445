/*
 * Sets a thread's hidden flag through the repository, then reads the thread back to report whether
 * it is a message. Domain exceptions from either call come back as an Error result instead of
 * being thrown.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation

import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadType
import com.melvinia.domain.model.id.IdLong
import app.keys.ConversationsRepository

class ToggleThreadHiddenUseCase(
    private val conversationsRepository: ConversationsRepository
) {
    suspend fun toggleThreadHidden(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        isHidden: Boolean
    ): ToggleThreadHiddenResult {
        // Only MelviNiaException becomes an Error result. Any other exception propagates to the
        // caller.
        return try {
            // The write happens first; if it throws, the thread is never read.
            conversationsRepository.setThreadHidden(conversationId, threadId, isHidden)
            val thread: ConversationThread? = conversationsRepository.getThread(conversationId, threadId)
            // A null thread counts as not a message, the same as any type other than MESSAGE.
            val isMessage = thread?.type == ThreadType.MESSAGE
            // Echoes the threadId argument, not an id read from the fetched thread.
            ToggleThreadHiddenResult.ToggledThreadHiddenState(threadId, isMessage)
        } catch (e: MelviNiaException) {
            ToggleThreadHiddenResult.Error(e)
        }
    }

    sealed class ToggleThreadHiddenResult {
        data class ToggledThreadHiddenState(
            val threadId: IdLong<ConversationThread>,
            val isMessage: Boolean
        ): ToggleThreadHiddenResult()
        data class Error(val exception: MelviNiaException) : ToggleThreadHiddenResult()
    }
}
