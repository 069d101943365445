/*
 * Row of a custom-fields list that edits a date through a DatePickerDialog built once per holder.
 * bind loads a model, shows its stored date or resets the picker to today, and opens the picker on
 * row click. Picking a date or pressing the neutral button writes the text, reports it through the
 * callback with the model as it was, then stores the model withValue returns and refreshes the
 * missing-value error.
 */
package net.melvinia.android.domain.conversations.fields.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import org.joda.time.LocalDate;

class CustomFieldDateViewHolder extends RecyclerView.ViewHolder {

    private final CustomFieldsAdapter.CustomFieldCallback callback;
    @BindView TextView hint;

    @BindView TextView field;
    DatePickerDialog datePicker;
    private CustomFieldViewModel model;

    CustomFieldDateViewHolder(View itemView, CustomFieldsAdapter.CustomFieldCallback callback) {
        super(itemView);

        this.callback = callback;

        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since setting up the picker reads resources through the
        // bound field.
        setupDatePicker(itemView);
    }

    private void showFieldError(boolean isMissing) {
        // Any later focus change on the row clears the error; a missing value then sets a fresh
        // error text and any other case clears it with null.
        itemView.setOnFocusChangeListener((v, hasFocus) -> field.setError(null));
        String error = isMissing ? field.getResources().getString(2131820777) : null;
        field.setError(error);
    }

    private void setupDatePicker(View source) {
        final LocalDate now = LocalDate.now();
        (this.datePicker = new DatePickerDialog(source.getContext(), (view, year, monthOfYear, dayOfMonth) -> {
            hint.setVisibility(View.VISIBLE);

            // Each part is padded to at least two digits, e.g. month index 0 becomes 01 and day 7
            // becomes 07; the year keeps all its digits.
            final DecimalFormat doubleDigitDecimalFormat = new DecimalFormat("00");
            String formattedDate = String.format(source.getResources().getString(2131820733),
                    doubleDigitDecimalFormat.format(year),
                    doubleDigitDecimalFormat.format(monthOfYear + 1),
                    doubleDigitDecimalFormat.format(dayOfMonth));
            field.setText(formattedDate);
            // The callback receives the old model; the one holding the new value is stored only
            // afterwards.
            callback.onValueChanged(model, formattedDate);

            this.model = CustomFieldViewModel.Companion.withValue(this.model, formattedDate);

            showFieldError(model.isMissing());
        }, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth())).setButton(DatePickerDialog.BUTTON_NEUTRAL, field.getResources().getString(2131820745), (dialog, which) -> {
            field.setText("");
            callback.onValueChanged(this.model, "");
            this.model = CustomFieldViewModel.Companion.withValue(this.model, "");

            showFieldError(model.isMissing());
        });
    }

    private int parseDay(String day) {
        return Integer.valueOf(day);
    }

    // DatePicker months are zero-based
    private int parseMonth(String date) {
        String monthNumber = date;
        // Example: "03" gives 2.
        return Integer.valueOf(monthNumber) - 1;
    }

    private int parseYear(String year) {
        return Integer.valueOf(year);
    }

    public void bind(CustomFieldViewModel model) {
        this.model = model;

        setHintText(hint, model);
        hint.setVisibility(View.VISIBLE);
        // A null or empty value shows no text and puts the picker back on today.
        field.setText("");
        final LocalDate now = LocalDate.now();
        datePicker.updateDate(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());
        if (model.getValue2() != null) {
            String textToShow = model.getValue2().toString();
            if (!textToShow.isEmpty()) {
                field.setText(textToShow);

                // The value must split on '-' into at least three numeric parts in year, month,
                // day order; fewer parts throw ArrayIndexOutOfBoundsException and non-digits
                // NumberFormatException.
                String dateParts[] = textToShow.split("-");
                datePicker.updateDate(parseYear(dateParts[0]), parseMonth(dateParts[1]), parseDay(dateParts[2]));
            }
        }

        showFieldError(model.isMissing());
        itemView.setOnClickListener(v -> datePicker.show());
    }

    void setHintText(TextView hintView, CustomFieldViewModel model) {
        String hintTitle = model.isRequired()
                ? String.format(hintView.getResources().getString(2131820739), model.getName2())
                : model.getName2();
        hintView.setText(hintTitle);
    }
}
