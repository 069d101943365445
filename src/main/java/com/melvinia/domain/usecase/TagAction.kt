package com.melvinia.domain.usecase

/**
 * Only TagsUpdated carries a tag list. ResetTags and ClearTags carry no data.
 */
sealed class TagAction {
    object ResetTags : TagAction()
    data class TagsUpdated(val tags: List<String>) : TagAction()
    object ClearTags : TagAction()
}
