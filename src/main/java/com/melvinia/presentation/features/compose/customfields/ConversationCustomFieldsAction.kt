/*
 * Actions the custom-fields screen sends to its reducer: one field's value was edited, or saving
 * was requested.
 */
package com.melvinia.presentation.features.compose.customfields

import com.melvinia.presentation.features.compose.model.CustomFieldUi

sealed class ConversationCustomFieldsAction {
  data class CustomFieldUpdated(
    val customField: CustomFieldUi
  ) : ConversationCustomFieldsAction()

  object SaveRequested : ConversationCustomFieldsAction()
}
