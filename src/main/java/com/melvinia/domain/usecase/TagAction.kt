/*
 * Closed set of tag changes: reset, replace with a given list, or clear.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.tag.Tag

sealed class TagAction {
    object ResetTags : TagAction()
    data class TagsUpdated(val tags: List<Tag>) : TagAction()
    object ClearTags : TagAction()
}
