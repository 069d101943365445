/*
 * Forwards tag updates to the remote source and exposes two stores over remote tag data. The
 * company tag store fetches the whole list, ignores its key, and is reached through the single
 * COMPANY_TAGS key. The tag detail store has no remote call of its own. For each id it reads the
 * company list through the first store and picks the matching tag, so every detail fetch also
 * triggers a company tag read.
 */
package app.repository

import com.melvinia.domain.model.conversation.Conversation

import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.Fetcher
import app.keys.StoreKey as PermissionLevel
import app.keys.WorkScheduler
import remote.TagsRemoteDataSource
import app.store.KeyedStore
import app.store.StoreAccessor
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class TagRepositoryImpl(
    private val tagsRemoteDataSource: TagsRemoteDataSource,
    private val coroutineScope: CoroutineScope,
) : WorkScheduler {

    override suspend fun updateCompanyTags(
        companyTagList: List<IdLong<Conversation>>,
        conversationTagList: List<Tag.TagPublish>,
    ) {
        tagsRemoteDataSource.bulkUpdateTags(companyTagList, conversationTagList)
    }

    override suspend fun updateTagDetails(companyId: IdLong<Conversation>, tagList: List<Tag.TagPublish>) =
        tagsRemoteDataSource.updateTags(companyId, tagList)

    override val companyTags by lazy {
        createCompanyTagsStore()
    }

    private val tagDetailStore by lazy {
        createTagDetailStore()
    }

    /**
     * The fetcher ignores its key, so any key would return the same list; KeyedStore binds it to
     * COMPANY_TAGS.
     */
    private fun createCompanyTagsStore(): KeyedStore<PermissionLevel, List<Tag.TagDetail>> {
        val fetcher = Fetcher.of { _: PermissionLevel -> tagsRemoteDataSource.getCompanyTags() }
        val newStore = StoreBuilder.from(fetcher).scope(coroutineScope)

        return KeyedStore(PermissionLevel.COMPANY_TAGS, newStore)
    }

    private fun createTagDetailStore(): StoreAccessor<IdLong<Tag>, Tag.TagDetail> {
        // Fetcher.ofFlow gives each requested id its own flow from createTagDetailFlow.
        val fetcher = Fetcher.ofFlow { id: IdLong<Tag> -> createTagDetailFlow(id) }

        val newStore = StoreBuilder.from(fetcher).scope(coroutineScope)
        return StoreAccessor(newStore)
    }

    // Emits the company tag with the given id, if there is one
    private fun createTagDetailFlow(id: IdLong<Tag>): Flow<Tag.TagDetail> {
        return flow {
            // orEmpty treats a null list as empty, so the search below just finds nothing.
            val tagDetails = companyTags.getFresh(PermissionLevel.COMPANY_TAGS).orEmpty()
            // If several tags share the id, the first in list order wins.
            val find = tagDetails.firstOrNull { tag -> tag.id == id }

            // With no match, the flow completes without emitting any value.
            if (find == null) {
                emptyFlow<Tag.TagDetail>()
            } else {
                emit(find)
            }
        }
    }
}
