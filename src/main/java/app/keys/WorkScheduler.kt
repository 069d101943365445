/*
 * Declares tag operations: two suspend updates that take Tag.TagPublish lists, and companyTags, a
 * KeyedStore of tag details under a StoreKey.
 */
package app.keys

import app.store.KeyedStore
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag

/**
 * Tags: the company's tags (cached) and setting tags on conversations.
 */
interface WorkScheduler {

    suspend fun updateCompanyTags(
        companyTagList: List<IdLong<Conversation>>,
        conversationTagList: List<Tag.TagPublish>,
    )

    /**
     * Returns the resulting tag details.
     */
    suspend fun updateTagDetails(companyId: IdLong<Conversation>, tagList: List<Tag.TagPublish>): List<Tag.TagDetail>

    val companyTags: KeyedStore<StoreKey, List<Tag.TagDetail>>
}
