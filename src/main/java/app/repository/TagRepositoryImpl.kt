package app.repository

import app.cache.CachedStoreBuilder
import app.cache.Fetchers
import app.keys.PermissionLevel
import app.keys.WorkScheduler
import app.remote.TagsRemoteDataSource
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
        companyTagList: List<Tag.CompanyTag>,
        conversationTagList: List<Tag.ConversationTag>,
    ) {
        tagsRemoteDataSource.updateCompanyTags(companyTagList, conversationTagList)
    }

    override suspend fun updateTagDetails(companyId: IdLong, tagList: List<Tag.TagDetail>) =
        tagsRemoteDataSource.updateTagDetails(companyId, tagList)

    /**
     * Built on first access, so the remote source is not touched until a caller reads companyTags.
     */
    override val companyTags by lazy {
        createCompanyTagsStore()
    }

    private val tagDetailStore by lazy {
        createTagDetailStore()
    }

    /**
     * The fetcher ignores its key, and the store is only ever keyed by
     * PermissionLevel.COMPANY_TAGS.
     */
    private fun createCompanyTagsStore(): KeyedStore {
        val fetcher = Fetchers.of { _: PermissionLevel -> tagsRemoteDataSource.getCompanyTags() }
        val newStore = CachedStoreBuilder.from(fetcher).scope(coroutineScope)

        return KeyedStore(PermissionLevel.COMPANY_TAGS, newStore)
    }

    private fun createTagDetailStore(): StoreAccessor {
        val fetcher = Fetchers.ofFlow { id: IdLong -> createTagDetailFlow(id) }

        val newStore = CachedStoreBuilder.from(fetcher).scope(coroutineScope)
        return StoreAccessor(newStore)
    }

    // Emits the company tag with the given id, if there is one
    private fun createTagDetailFlow(id: IdLong): Flow<Tag.TagDetail> {
        // The lookup runs again on every collection, re-reading the whole company tag list through
        // companyTags.
        return flow {
            val tagDetails = companyTags.getFresh(PermissionLevel.COMPANY_TAGS)
            val find = tagDetails.firstOrNull { tag -> tag.id == id }

            // When no tag has this id, the flow completes without emitting anything.
            if (find == null) {
                emptyFlow<Tag.TagDetail>()
            } else {
                emit(find)
            }
        }
    }
}
