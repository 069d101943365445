/*
 * Maps the UI custom field to the domain CustomFieldDetail, either singly or for a whole list.
 */
@file:JvmName("CustomFieldUiKt")

package com.melvinia.presentation.features.compose.model

import com.melvinia.domain.model.conversation.CustomFieldDetail

/**
 * Only id, name, value, isRequired and type pass through, while label, error template and options
 * are dropped.
 */
fun CustomFieldUi.toDomain(): CustomFieldDetail {
    return CustomFieldDetail(
        id = id,
        name = name,
        value = value,
        isRequired = isRequired,
        type = type
    )
}

fun List<CustomFieldUi>.toDomain(): List<CustomFieldDetail> {
    return map { it.toDomain() }
}
