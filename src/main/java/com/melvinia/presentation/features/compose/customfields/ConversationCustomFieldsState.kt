/*
 * Immutable, parcelable state of the custom-fields screen. It keeps the loaded fields as
 * originalCustomFields next to an edited copy in customFields, which defaults to the same list.
 * isLoading starts as true. Each with* method returns a modified copy.
 */
package com.melvinia.presentation.features.compose.customfields

import android.os.Parcelable
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationCustomFieldsState(
  val conversationId: IdLong<Conversation>,
  val originalCustomFields: List<CustomFieldUi> = listOf(),
  val customFields: List<CustomFieldUi> = originalCustomFields,
  val isLoading: Boolean = true,
  val errorMessage: String = ""
) : Parcelable {
  /**
   * Structural list equality compares each field, in order.
   */
  fun hasChanges(): Boolean {
    return originalCustomFields != customFields
  }

  fun hasErrorMessage(): Boolean {
    // A blank message counts as no error.
    return errorMessage.isNotBlank()
  }

  fun hasOriginalCustomFields(): Boolean {
    return originalCustomFields.isNotEmpty()
  }

  /**
   * Makes the given list the new baseline for both lists, so hasChanges becomes false and loading
   * and error are cleared.
   */
  fun withCustomFields(
    customFields: List<CustomFieldUi>
  ): ConversationCustomFieldsState {
    return copy(
      originalCustomFields = customFields,
      customFields = customFields,
      isLoading = false,
      errorMessage = ""
    )
  }

  /**
   * Both field lists are kept; only loading stops and the message is set.
   */
  fun withErrorMessage(errorMessage: String): ConversationCustomFieldsState {
    return copy(
      isLoading = false,
      errorMessage = errorMessage
    )
  }

  fun withLoading(): ConversationCustomFieldsState {
    return copy(isLoading = true, errorMessage = "")
  }

  /**
   * Only the field with a matching id gets the new value. With fields ids 1 and 2, passing id 3
   * returns an equal list and only clears the error. isLoading is left as it was.
   */
  fun withCustomFieldValue(
    customFieldId: IdLong<*>,
    value: String
  ): ConversationCustomFieldsState {
    return copy(
      customFields = customFields
        .toMutableList()
        .map {
          if (it.id == customFieldId) {
            it.copy(value = value)
          } else {
            it
          }
        },
      errorMessage = ""
    )
  }
}
