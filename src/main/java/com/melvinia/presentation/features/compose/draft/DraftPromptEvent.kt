/*
 * Events the draft prompt dialog sends: save or delete.
 */
package com.melvinia.presentation.features.compose.draft

sealed class DraftPromptEvent {
    data object Save : DraftPromptEvent()
    data object Delete : DraftPromptEvent()
}
