/*
 * Carries edited custom fields from the dialog to other screens of the same activity: the dialog
 * emits a list into one store, and readers observe it as LiveData.
 */
package com.melvinia.presentation.features.compose.customfields

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import coroutines.ResultFlow

class ConversationCustomFieldsViewModel : ViewModel() {

  private val store = ResultFlow<List<CustomFieldUi>>()

  fun submitCustomFields(customFields: List<CustomFieldUi>) {
    store.emit(customFields)
  }

  /**
   * Each read of this getter builds a new LiveData over the store's flow, so observers should read
   * it once.
   */
  val customFieldsLiveData
    get() = store.asFlow().asLiveData()
}
