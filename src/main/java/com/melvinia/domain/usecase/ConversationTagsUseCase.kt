/*
 * Turns a tag change for one or more conversations into a Flow of FetchResult states and records
 * analytics on every collection. Empty input ends early with ResetTags and no Loading state. One
 * id goes through updateTags and returns the resulting tags. Several ids go through bulkUpdateTags
 * and yield ClearTags. Errors pass through catchAsState, which records a failure and emits an
 * error state.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation

import app.analytics.AnalyticsManager
import com.melvinia.common.extensions.catchAsState
import net.melvinia.android.common.extensions.isSingle
import com.melvinia.domain.model.id.IdLong
import app.analytics.events.TagsUpdatedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.logging.GlobalLogger
import app.data.TagsRemoteDataSource as TagsRepository
import com.melvinia.domain.model.tag.Tag
import app.result2.toErrorState
import app.conversation.status.FetchResult

class ConversationTagsUseCase(
    private val tagsRepository: TagsRepository,
    private val analyticsManager: AnalyticsManager,
) {
    fun updateConversationTags(
        conversationIds: List<IdLong<Conversation>>,
        tags: List<Tag.TagPublish>,
    ): Flow<FetchResult> =
        flow {
            // This runs before any check, so collections that end early on empty input still count
            // as an update.
            analyticsManager.trackEvent(TagsUpdatedEvent.INSTANCE)

            // No selected conversations: reset tags and return early.
            if (conversationIds.isEmpty()) {
                GlobalLogger.debug(
                    "Skipping tags update. " +
                        "\"conversationIds\" list: $conversationIds is empty.",
                )
                emit(FetchResult.Success(TagAction.ResetTags))
                return@flow
            }

            // A bulk update with an empty list of tags is skipped.
            if (conversationIds.size > 1 && tags.isEmpty()) {
                GlobalLogger.debug("Skipping bulk update for empty tags list.")
                emit(FetchResult.Success(TagAction.ResetTags))
                return@flow
            }

            emit(FetchResult.Loading)

            // single() throws unless the list has exactly one element, so this branch relies on
            // isSingle matching that case.
            if (conversationIds.isSingle()) {
                val conversationTags =
                    tagsRepository.updateTags(
                        id = conversationIds.single(),
                        tags = tags,
                    )
                emit(FetchResult.Success(TagAction.TagsUpdated(conversationTags)))
            } else {
                // The bulk call's return value is unused, so callers get ClearTags rather than the
                // updated tags.
                tagsRepository.bulkUpdateTags(
                    ids = conversationIds,
                    tags = tags,
                )
                emit(FetchResult.Success(TagAction.ClearTags))
            }
        }.catchAsState { throwable ->
            analyticsManager.trackFailure(TagsUpdatedEvent.INSTANCE)
            emit(throwable.toErrorState())
        }
}
