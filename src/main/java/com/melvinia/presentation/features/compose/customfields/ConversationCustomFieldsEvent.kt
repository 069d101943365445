/*
 * Events the custom fields dialog gets from its presenter: close the dialog, or hand edited fields
 * back.
 */
package com.melvinia.presentation.features.compose.customfields

import com.melvinia.presentation.features.compose.model.CustomFieldUi

sealed class ConversationCustomFieldsEvent {
  object Closed : ConversationCustomFieldsEvent()
  data class PropagateResult(val customFields: List<CustomFieldUi>) :
    ConversationCustomFieldsEvent()
}
