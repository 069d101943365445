/*
 * One-off signals from the tags presenter, each handled once in
 * TagsChooserDialogFragment.handleEvent.
 */
package com.melvinia.presentation.features.compose.tags

import com.melvinia.presentation.model.TagUi

sealed class TagsChooserEvent {
    data class TagsUpdated(val tags: List<TagUi>) : TagsChooserEvent()
    object EmptyTagsEvent : TagsChooserEvent()
    object DismissEvent : TagsChooserEvent()
}
