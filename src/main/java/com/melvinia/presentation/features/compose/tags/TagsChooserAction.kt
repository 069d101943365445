package com.melvinia.presentation.features.compose.tags

import com.melvinia.presentation.model.TagUi

/**
 * What the user does in the tags chooser, handled by TagsChooserReducer.
 */
sealed class TagsChooserAction {
    object ApplyChanges : TagsChooserAction()
    data class TagAdded(val tag: TagUi) : TagsChooserAction()
    data class TagRemoved(val tag: TagUi) : TagsChooserAction()
    data class FilterChanged(val text: String) : TagsChooserAction()
    data class NewTagCreated(val tagName: String) : TagsChooserAction()
}
