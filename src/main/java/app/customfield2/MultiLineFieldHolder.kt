/*
 * Sets up the input inherited from CustomFieldViewHolder for free text over several lines. A
 * length filter is appended to any existing filters and caps the input at 15000 characters. The
 * box grows to at most 10 lines.
 */
package app.customfield2

import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melvinia.presentation.features.compose.model.CustomFieldUi

class MultiLineFieldHolder(
    parent: ViewGroup,
    onFieldUpdated: (CustomFieldUi) -> Unit,
) : CustomFieldViewHolder(parent, onFieldUpdated) {

    private val mode = FieldType.MULTI_LINE

    init {
        with(binding.customFieldInput) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            filters += InputFilter.LengthFilter(15000)

            maxLines = 10
            isSingleLine = false
            imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }

}
