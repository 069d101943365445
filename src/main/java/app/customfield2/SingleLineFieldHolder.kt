/*
 * Sets up the input inherited from CustomFieldViewHolder for plain text on one line. It appends a
 * 255-character cap to any existing filters and shows a Done keyboard action. It differs from the
 * number field only in input type.
 */
package app.customfield2

import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melvinia.presentation.features.compose.model.CustomFieldUi

class SingleLineFieldHolder(
    parent: ViewGroup,
    onFieldUpdated: (CustomFieldUi) -> Unit,
) : CustomFieldViewHolder(parent, onFieldUpdated) {

    private val mode = FieldType.SINGLE_LINE

    init {
        with(binding.customFieldInput) {
            inputType = InputType.TYPE_CLASS_TEXT

            filters += InputFilter.LengthFilter(255)

            maxLines = 1
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

}
