/*
 * Flips the follow state of one conversation. It reads the conversation in LoadMode.CACHE and
 * calls unfollow or follow on the repository, depending on the current flag. It then writes the
 * new status through ConversationCacheUpdater and returns it. A MelviNiaException from any of
 * these steps becomes Result.Error.
 */
package app.conversation

import app.attachments.ConversationsRepository
import app.conversations3.ConversationCacheUpdater
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.domain.conversations.model.FollowStatus
import net.melvinia.android.domain.conversations.model.LoadMode

class ConversationFollowToggler(
    private val conversationsRepository: ConversationsRepository,
    private val conversationPersister: ConversationCacheUpdater
) {
    sealed class Result {
        data class Success(val followStatus: FollowStatus) : Result()
        data class Error(val exception: MelviNiaException) : Result()
    }

    suspend fun toggleFollow(id: Long): Result {
        return try {
            val conversation = conversationsRepository.loadConversation(id, LoadMode.CACHE)
            // following is nullable, so null counts as not following and leads to a follow call;
            // only an explicit true unfollows.
            val toStatus = when (conversation.conversation.following == true) {
                true -> {
                    conversationsRepository.unfollowConversation(id)
                    FollowStatus.NOT_FOLLOWING
                }
                else -> {
                    conversationsRepository.followConversation(id)
                    FollowStatus.FOLLOWING
                }
            }
            // The cache is updated only after the follow or unfollow call returned. A
            // MelviNiaException skips this and leaves the cache as it was.
            conversationPersister.setFollowStatus(id, toStatus)
            Result.Success(toStatus)
        } catch (ex: MelviNiaException) {
            Result.Error(ex)
        }
    }
}
