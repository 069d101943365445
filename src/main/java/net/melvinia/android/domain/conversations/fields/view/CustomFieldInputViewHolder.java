/*
 * Row of a custom-fields list that edits free text in a TextInputEditText. Edits are reported
 * through saveValue, triggered by every text change and by the Done action, which passes the text
 * to the callback with the current model, stores the model withValue returns and refreshes the
 * missing-value error. The binding flag lets bind set text without that path running.
 */
package net.melvinia.android.domain.conversations.fields.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

class CustomFieldInputViewHolder extends RecyclerView.ViewHolder {

    private final CustomFieldsAdapter.CustomFieldCallback callback;

    @BindView TextInputEditText field;
    @BindView TextInputLayout fieldLayout;

    private CustomFieldViewModel model;
    private boolean binding;

    CustomFieldInputViewHolder(View itemView, CustomFieldsAdapter.CustomFieldCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
        setupTextWatcher();
        setupEditorAction();
    }

    private void setupEditorAction() {
        field.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the Done action is consumed; any other action returns false and is left to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveValue();
                handled = true;
            }
            return handled;
        });
    }

    private void setupTextWatcher() {
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Fires on each change, so every keystroke is reported, not just the final text.
                if (!binding) saveValue();
            }
        });
    }

    private void showFieldError(boolean isMissing) {
        field.setOnFocusChangeListener((v, hasFocus) -> field.setError(null));
        String error = isMissing ? field.getResources().getString(2131820777) : null;
        field.setError(error);
    }

    private void saveValue() {
        final String text = field.getText().toString();
        // The callback gets the model before the update; the stored model is replaced right after.
        callback.onValueChanged(model, text);

        this.model = CustomFieldViewModel.Companion.withValue(this.model, text);

        showFieldError(model.isMissing());
    }

    public void bind(CustomFieldViewModel model) {
        // The watcher stays quiet while bind sets the text, so only the user's edits are reported.
        this.model = model;

        // Required fields get their name inserted into a format text; others show the name alone.
        String hint = model.isRequired()
                ? String.format(fieldLayout.getResources().getString(2131820739), model.getName2())
                : model.getName2();
        fieldLayout.setHint(hint);
        binding = true;
        if (model.getValue2() != null) {
            field.setText(model.getValue2().toString());
        } else {
            // A null value empties the field so a recycled row keeps no earlier text.
            field.setText("");
        }

        if (model.getValue2() != null) field.setText(model.getValue2().toString());
        binding = false;
        showFieldError(this.model.isMissing());
    }
}
