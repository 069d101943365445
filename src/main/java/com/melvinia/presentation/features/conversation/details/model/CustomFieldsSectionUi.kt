/*
 * Counts for a custom fields section: the required fields still missing, and the total number of
 * fields.
 */
package com.melvinia.presentation.features.conversation.details.model

data class CustomFieldsSectionUi(
    val missingRequiredCount: Int,
    val totalCount: Int,
)
