/*
 * Watches an email field and, only while it has focus, runs a caller-supplied validation callback
 * after each edit, then clears the enclosing input layout's error once the text is a valid email;
 * it never raises an error itself.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.beacon.ui.BeaconColors
import com.google.android.material.textfield.TextInputLayout
import com.melvinia.common.extensions.isValidEmail
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import views.setTextInputLayoutError

internal class FocusBasedEmailTextWatcher(
    private val editText: EditText,
    private val parentInputLayout: TextInputLayout,
    private val validationEvent: () -> Unit
) : TextWatcher, KoinComponent {

    /**
     * Resolved lazily from Koin on first use and handed to the layout error helper.
     */
    private val colors by inject<BeaconColors>()

    override fun afterTextChanged(text: Editable) {
        // Edits made while the field lacks focus, such as text set from code, skip validation
        // entirely.
        if (editText.hasFocus()) {
            validate(text)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    private fun validate(text: Editable) {
        // The callback runs on every focused edit, before the valid-email check that may clear the
        // error.
        validationEvent.invoke()
        resetIfValid(text, colors)
    }

    private fun resetIfValid(text: Editable, colors: BeaconColors) {
        if (text.toString().isValidEmail()) {
            parentInputLayout.setTextInputLayoutError(false, colors)
        }
    }
}
