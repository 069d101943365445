/*
 * Implements the tag remote data source on top of TagService. Each method builds a request body
 * holding only tag names, calls the service, and maps any returned API tags to TagDetail through
 * TagMapper. Every exception thrown while building the request, calling the service or mapping the
 * result is rethrown as ExceptionMapper.toMelviNiaException's result, so callers never see the raw
 * exception.
 */
package app.repository2

import app.api3.TagService
import remote.TagsRemoteDataSource
import com.melvinia.domain.model.conversation.Conversation
import app.mapper2.ExceptionMapper
import app.mapper2.TagMapper
import com.melvinia.api.model.request.tag.TagsBulkUpdateBodyApi
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.requireValues
import com.melvinia.domain.model.tag.Tag
import com.melvinia.domain.model.tag.Tag.TagDetail

class TagRepositoryImpl(
    private val tagMapper: TagMapper,
    private val tagsService: TagService
) : TagsRemoteDataSource {

    override suspend fun bulkUpdateTags(ids: List<IdLong<Conversation>>, tags: List<Tag.TagPublish>) {
        try {
            // Only each tag's name is sent, so any other TagPublish data is dropped; the
            // conversation ids are unwrapped by requireValues inside the try.
            val requestBody = TagsBulkUpdateBodyApi(
                conversationIds = ids.requireValues(),
                tags = tags.map { it.name }
            )

            tagsService.bulkUpdateConversationTags(requestBody)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override suspend fun updateTags(id: IdLong<Conversation>, tags: List<Tag.TagPublish>): List<TagDetail> {
        return try {
            val requestBody = TagsUpdateBodyApi(tags.map { it.name })
            val apiTags = tagsService.updateConversationTags(
                id.requireValue(),
                requestBody
            )

            // Mapping happens inside the try, so a mapper failure is also converted.
            apiTags.map { tagMapper.toTagDetail(it) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override suspend fun getCompanyTags(): List<TagDetail> {
        return try {
            tagsService.getCompanyTags().let { tags -> tagMapper.toTagDetails(tags) }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
