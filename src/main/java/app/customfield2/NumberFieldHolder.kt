/*
 * Sets up the input inherited from CustomFieldViewHolder for numbers on one line. It uses the
 * number input class, appends a 255-character cap to any existing filters, and shows a Done action
 * on the keyboard.
 */
package app.customfield2

import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melvinia.presentation.features.compose.model.CustomFieldUi

class NumberFieldHolder(
    parent: ViewGroup,
    onFieldUpdated: (CustomFieldUi) -> Unit,
) : CustomFieldViewHolder(parent, onFieldUpdated) {

    private val mode = FieldType.NUMBER

    init {
        with(binding.customFieldInput) {
            inputType = InputType.TYPE_CLASS_NUMBER

            filters += InputFilter.LengthFilter(255)

            maxLines = 1
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

}
