/*
 * Models the topic state of a conversation as one of three cases: hidden, not yet set, or Set
 * carrying its b_2 value.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.compose.runtime.internal.StabilityInferred

import m7.b_2

sealed interface TopicUiState {

    @StabilityInferred(parameters = 1)
    data object Hidden : TopicUiState
    @StabilityInferred(parameters = 1)
    data object NotSet : TopicUiState

    data class Set(val topic: b_2) : TopicUiState
}
