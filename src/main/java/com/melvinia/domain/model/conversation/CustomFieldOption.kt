/*
 * One labelled, ordered choice in a custom field's options list.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

data class CustomFieldOption(
    val id: IdLong<CustomFieldOption>,
    val order: Int = 0,
    val label: String
)
