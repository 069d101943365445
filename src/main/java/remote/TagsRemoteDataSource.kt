package remote

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag

/**
 * Tags through the API: the company's tags, and the tags set on conversations.
 */
interface TagsRemoteDataSource {

    /**
     * Sets the same tags on every listed conversation.
     */
    suspend fun bulkUpdateTags(ids: List<IdLong<Conversation>>, tags: List<Tag.TagPublish>)

    /**
     * Sets the conversation's tags; returns them as stored.
     */
    suspend fun updateTags(id: IdLong<Conversation>, tags: List<Tag.TagPublish>): List<Tag.TagDetail>

    suspend fun getCompanyTags(): List<Tag.TagDetail>
}
