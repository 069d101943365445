/*
 * Inflates a text-input layout and binds one CustomFieldUi to it, showing its label as hint, its
 * error and its value. Each bind installs a fresh watcher that captures the bound field. On every
 * edit the watcher makes a copy holding the new text, shows that copy's error on the layout and
 * passes the copy to onFieldUpdated.
 */
package app.customfield2

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CustomFieldTextBinding
import com.melvinia.presentation.features.compose.model.CustomFieldUi

abstract class CustomFieldViewHolder(parent: ViewGroup, onFieldUpdated: (CustomFieldUi) -> Unit)
    : BoundViewHolder<CustomFieldTextBinding>(CustomFieldTextBinding.inflate(LayoutInflater.from(parent.context), parent, false), onFieldUpdated) {

  protected companion object {
    const val MAX_LINES = 8
  }

  private var textWatcher: TextWatcher? = null

  override fun bind(customField: CustomFieldUi) {
    val customFieldBinding = binding as CustomFieldTextBinding
    customFieldBinding.customFieldLayout.apply {
      hint = customField.label
      error = customField.errorMessage
    }
    customFieldBinding.customFieldInput.apply {
      // Drop the watcher from the previous bind so a recycled holder reports edits only for the
      // field it now shows, and so setting the bound value below reports nothing.
      textWatcher?.let { removeTextChangedListener(it) }
      setText(customField.value)
      // The watcher is added only after setText, so the value just set is not reported as an edit.
      textWatcher = CustomFieldTextWatcher(customField, this@CustomFieldViewHolder)
      addTextChangedListener(textWatcher)
    }
  }

  class CustomFieldTextWatcher(
      private val customField: CustomFieldUi,
      private val viewHolder: CustomFieldViewHolder
  ) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
      // Copies from the field captured at bind time, not from the last reported copy, so every
      // update differs from the bound field only in value.
      val updatedCustomField = customField.copy(value = editable.toString())

      (viewHolder.binding as CustomFieldTextBinding).customFieldLayout.error = updatedCustomField.errorMessage
      viewHolder.onFieldUpdated(updatedCustomField)
    }
  }
}
