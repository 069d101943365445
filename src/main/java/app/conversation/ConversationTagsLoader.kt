/*
 * Loads the tags of one conversation, requesting LoadMode.CACHE, and sorts the outcome into
 * Success, NoTags or Error. The inner try maps any loading failure to a MelviNiaException through
 * ExceptionMapper, and the outer catch turns that into an Error, so a loading failure is reported
 * as a result rather than thrown.
 */
package app.conversation

import app.attachments.ConversationsRepository
import com.melvinia.common.extensions.hasContent
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import app.mapper2.ExceptionMapper
import com.melvinia.domain.model.tag.Tag.TagDetail
import app.tag.mapping.toTagDetail
import net.melvinia.android.domain.conversations.model.LoadMode

class ConversationTagsLoader(
    private val conversationsRepository: ConversationsRepository
) {

    sealed class TagsResult {

        data class Success(
            val conversationId: IdLong<*>,
            val tags: List<TagDetail>
        ) : TagsResult()

        data class NoTags(val conversationId: IdLong<*>) : TagsResult()

        data class Error(val exception: MelviNiaException) : TagsResult()
    }

    suspend fun loadTags(conversationId: IdLong<*>): TagsResult {
        return try {
            // Any failure while loading is converted into a MelviNiaException
            val allTags = try {
                conversationsRepository
                    .loadConversation(
                        conversationId.requireValue(),
                        loadMode = LoadMode.CACHE
                    )
                    .tags
            } catch (e: Exception) {
                throw ExceptionMapper.toMelviNiaException(e)
            }
            // Tags whose name fails hasContent() are dropped before the empty check. For example,
            // with two tags where only one name passes, Success carries one TagDetail, and if no
            // name passes the result is NoTags.
            val tags = allTags.filter { tag -> tag.name.hasContent() }

            when {
                tags.isEmpty() -> TagsResult.NoTags(conversationId)
                else -> TagsResult.Success(conversationId, tags.map { it.toTagDetail() })
            }
        } catch (e: MelviNiaException) {
            TagsResult.Error(e)
        }
    }
}
