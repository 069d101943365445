/*
 * Fetches one cached folder conversation thread and classifies it as a forward or reply draft from
 * its conversationThread, returning the thread inside the chosen ThreadResult. A MelviNiaException
 * from the repository yields Error.
 */
package app.conversation

import app.attachments.ConversationsRepository
import app.attachments.ThreadWithAttachments
import app.conversations.extensions.isForwardThread
import net.melvinia.android.api.exception.MelviNiaException

class ConversationThreadLoader(
    private val conversationsRepository: ConversationsRepository
) {

    sealed class ThreadResult {
        data class ReplyDraft(val thread: ThreadWithAttachments) : ThreadResult()

        data class ForwardDraft(val thread: ThreadWithAttachments) : ThreadResult()

        data class Error(val exception: MelviNiaException) : ThreadResult()
    }

    suspend fun loadThread(threadId: Long): ThreadResult {
        return try {
            val thread = conversationsRepository.getCachedFolderConversationThread(threadId)

            // isForwardThread() alone decides the draft type, so every thread that is not a
            // forward, whatever else it holds, becomes a ReplyDraft.
            if (thread.conversationThread.isForwardThread()) {
                ThreadResult.ForwardDraft(thread)
            } else {
                ThreadResult.ReplyDraft(thread)
            }
        } catch (e: MelviNiaException) {
            // Only MelviNiaException becomes Error; other exceptions reach the caller.
            ThreadResult.Error(e)
        }
    }
}
