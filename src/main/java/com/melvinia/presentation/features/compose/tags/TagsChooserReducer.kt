/*
 * Runs a tag chooser screen in an MVI style. Each action passed to reduce does one of three
 * things: it changes the selection or filter text, it records an analytics event, or it submits
 * the selection. On creation the reducer subscribes to the company tag stream. Each emission
 * passes through a chain of small Flow and FlowCollector classes and comes out as a new state,
 * which is applied back to the reducer. Applying changes sends the conversation ids and the
 * selected tags to the update use case, and its results become loading or error states, or events
 * that report the new tags and dismiss the screen.
 */
package com.melvinia.presentation.features.compose.tags

import app.analytics.AnalyticsManager
import androidx.lifecycle.LifecycleOwner
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag
import com.melvinia.domain.usecase.ConversationTagsUseCase
import com.melvinia.domain.usecase.TagAction
import com.melvinia.domain.usecase.TagAction.TagsUpdated
import com.melvinia.presentation.features.compose.tags.TagsChooserAction.ApplyChanges
import com.melvinia.presentation.features.compose.tags.TagsChooserAction.FilterChanged
import com.melvinia.presentation.features.compose.tags.TagsChooserAction.NewTagCreated
import com.melvinia.presentation.features.compose.tags.TagsChooserAction.TagAdded
import com.melvinia.presentation.features.compose.tags.TagsChooserAction.TagRemoved
import com.melvinia.presentation.model.TagUi
import mvi.viewmodel.CoroutineConfig
import app.analytics.events.TagAddedEvent
import app.analytics.events.TagCreatedEvent
import app.analytics.events.TagRemovedEvent
import app.conversation.status.FetchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.presentation.mapper.TagUiMapper
import net.melvinia.android.R
import app.keys.WorkScheduler
import app.strings.StringProvider
import app.result3.Result
import java.util.Locale

/**
 * The conversation ids and current tags are used only to build the initial state; everything after
 * that goes through updateState.
 */
internal class TagsChooserReducer(
    conversationIds: List<IdLong<Conversation>>,
    currentConversationTags: List<TagUi>,
    private val updateConversationTags: ConversationTagsUseCase,
    private val tagsRepository: WorkScheduler,
    private val tagUiMapper: TagUiMapper,
    private val analyticsManager: AnalyticsManager,
    private val androidResources: StringProvider,
    override val reducerName: String,
    private val coroutineConfig: CoroutineConfig,
) : MviReducer<TagsChooserAction, TagsChooserState, TagsChooserEvent>(coroutineConfig) {

    /**
     * Built once, so initialState always returns this same instance.
     */
    private val initialTagsState =
        TagsChooserState(
            conversationIds = conversationIds,
            originalSelectedTags = currentConversationTags,
            addNewTagTemplate = androidResources.getString(R.string.add_tag_format),
        )

    override val initialState: TagsChooserState
        get() = initialTagsState

    /**
     * ApplyChanges and FilterChanged work from previousState, while the add and remove handlers
     * read the reducer's current state.
     */
    override fun reduce(action: TagsChooserAction, previousState: TagsChooserState) {
        when (action) {
            is ApplyChanges -> applyTagUpdates(previousState)
            is TagRemoved -> onTagRemoved(action.tag)
            is TagAdded -> onTagAdded(action.tag)
            is FilterChanged -> {
                // The filter is stored normalized; for example, typing "Work" stores "work".
                updateState(previousState.copy(filterText = action.text.normalizeTagName()))
            }
            is NewTagCreated -> onNewTagCreated(action.tagName)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // A later onCreate starts no second subscription once any action has moved the state away
        // from the initial one.
        if (state == initialState) {
            observeTags(state)
        }
    }

    /**
     * The raw name is wrapped as a new tag and added to the selection like an existing one; only
     * the analytics event differs.
     */
    private fun onNewTagCreated(tagName: String) {
        analyticsManager.track(TagCreatedEvent.INSTANCE)

        val newTag = TagUi.NewTagUi(tagName)
        updateState(state.addTag(newTag))
    }

    private fun onTagAdded(addedTag: TagUi) {
        analyticsManager.track(TagAddedEvent.INSTANCE)

        updateState(state.addTag(addedTag))
    }

    private fun onTagRemoved(removedTag: TagUi) {
        analyticsManager.track(TagRemovedEvent.INSTANCE)

        updateState(state.removeTag(removedTag))
    }

    /**
     * With nothing changed, the screen is dismissed without calling the use case.
     */
    private fun applyTagUpdates(state: TagsChooserState) {
        if (!state.hasChanges) {
            sendEvent(TagsChooserEvent.DismissEvent)
            return
        }

        // Collection runs until the use case flow completes or viewModelScope is cancelled.
        viewModelScope.launch {
            val updateResultFlow =
                updateConversationTags.updateConversationTags(
                    @Suppress("UNCHECKED_CAST")
                    (state.conversationIds as List<IdLong<Conversation>>),
                    tagUiMapper.toTagPublishes(state.selectedTags),
                )
            // The collector keeps the state passed to this method, so its loading and error states
            // are built from that state rather than from later state.
            updateResultFlow.collect(UpdateResultCollector(this@TagsChooserReducer, state))
        }
    }

    private class UpdateResultCollector(
        private val reducer: TagsChooserReducer,
        private val state: TagsChooserState,
    ) : FlowCollector<FetchResult> {
        /**
         * A Success result is cast to TagAction. TagsUpdated sends the mapped tags, ClearTags
         * sends an empty list, and both then dismiss; ResetTags only dismisses. The tags event
         * always comes before DismissEvent. Loading and the two known failure kinds become states,
         * and any other result shows the generic unknown-error text.
         */
        override suspend fun emit(value: FetchResult) =
            when (value) {
                is FetchResult.Success -> {
                    when (val updatedSuccess = value.result as TagAction) {
                        is TagsUpdated -> {
                            reducer.sendEvent(
                                TagsChooserEvent.TagsUpdated(
                                    reducer.tagUiMapper.toTagUisFromTags(updatedSuccess.tags),
                                ),
                            )
                            reducer.sendEvent(TagsChooserEvent.DismissEvent)
                        }
                        is TagAction.ClearTags -> {
                            reducer.sendEvent(TagsChooserEvent.TagsUpdated(emptyList()))
                            reducer.sendEvent(TagsChooserEvent.DismissEvent)
                        }
                        is TagAction.ResetTags -> reducer.sendEvent(TagsChooserEvent.DismissEvent)
                    }
                }
                is FetchResult.Loading -> reducer.updateState(state.withLoading())
                is FetchResult.Failure.MessageFailure ->
                    reducer.updateState(state.withError(value.message))
                is FetchResult.Failure.OfflineFailure ->
                    reducer.updateState(
                        state.withError(reducer.androidResources.getString(R.string.you_are_offline)),
                    )
                else ->
                    reducer.updateState(
                        state.withError(reducer.androidResources.getString(R.string.error_unknown)),
                    )
            }
    }

    /**
     * Each store emission builds a new state from the state current at that moment.
     */
    private fun observeTags(state: TagsChooserState) {
        // The store is streamed under its own key without forcing a refresh. TagListFlow maps tags
        // to TagUi, and MappedStateFlow turns each result into a state. Because of flowOn,
        // everything upstream, including the mapping, runs on the io dispatcher, while
        // StateApplier runs in the launching coroutine's context.
        viewModelScope.launch {
            tagsRepository.companyTags
                .let { store -> store.stream(store.key, refresh = false) }
                .let { TagListFlow(it, this@TagsChooserReducer) }
                .let { MappedStateFlow(it, state, this@TagsChooserReducer) }
                .flowOn(coroutineConfig.dispatchers.io)
                .collect(StateApplier(this@TagsChooserReducer))
        }
    }

    /**
     * A cold wrapper: each collect subscribes to the source again and maps as values arrive.
     */
    private class TagListFlow(
        private val source: Flow<Result<List<Tag>>>,
        private val reducer: TagsChooserReducer,
    ) : Flow<Result<List<TagUi>>> {
        override suspend fun collect(collector: FlowCollector<Result<List<TagUi>>>) {
            source.collect(TagListMapper(collector, reducer))
        }
    }

    private class TagListMapper(
        private val collector: FlowCollector<Result<List<TagUi>>>,
        private val reducer: TagsChooserReducer,
    ) : FlowCollector<Result<List<Tag>>> {
        /**
         * Only a Success payload is mapped; any other result is passed on unchanged under the
         * cast.
         */
        override suspend fun emit(value: Result<List<Tag>>) {
            val newValue =
                if (value is Result.Success) {
                    Result.Success(reducer.tagUiMapper.toTagUisFromTags(value.value))
                } else {
                    value as Result<List<TagUi>>
                }
            collector.emit(newValue)
        }
    }

    private class MappedStateFlow(
        private val source: Flow<Result<List<TagUi>>>,
        private val state: TagsChooserState,
        private val reducer: TagsChooserReducer,
    ) : Flow<TagsChooserState> {
        override suspend fun collect(collector: FlowCollector<TagsChooserState>) {
            source.collect(StateMapper(collector, state, reducer))
        }
    }

    private class StateMapper(
        private val collector: FlowCollector<TagsChooserState>,
        private val state: TagsChooserState,
        private val reducer: TagsChooserReducer,
    ) : FlowCollector<Result<List<TagUi>>> {
        /**
         * Loading keeps the current data and marks it loading. Success replaces the tags through
         * withSortedTags. Idle is treated as an empty list, and any other result becomes the
         * generic error.
         */
        override suspend fun emit(value: Result<List<TagUi>>) {
            val current = reducer.state
            val newState =
                when (value) {
                    is Result.Loading -> current.withLoading()
                    is Result.Success -> {
                        current.withSortedTags(value.value)
                    }
                    is Result.Idle -> {
                        // The event is sent before the empty state is emitted, and it is sent from
                        // the io dispatcher because this runs upstream of flowOn.
                        reducer.sendEvent(TagsChooserEvent.EmptyTagsEvent)
                        current.withSortedTags(emptyList())
                    }
                    else ->
                        current.withError(reducer.androidResources.getString(R.string.error_unknown))
                }
            collector.emit(newState)
        }
    }

    private class StateApplier(
        private val reducer: TagsChooserReducer,
    ) : FlowCollector<TagsChooserState> {
        /**
         * The last step of the chain, so each mapped state replaces the reducer state in emission
         * order.
         */
        override suspend fun emit(value: TagsChooserState) {
            reducer.updateState(value)
        }
    }

    /**
     * Surrogate filtering removes both halves of a pair, so a character outside the Basic
     * Multilingual Plane is dropped entirely; for example, "Tag😀" becomes "tag".
     */
    private fun String.normalizeTagName(): String {
        return this.lowercase(Locale.getDefault())
            // Drop UTF-16 surrogate characters.
            .filter { it.category != CharCategory.SURROGATE }
    }
}
