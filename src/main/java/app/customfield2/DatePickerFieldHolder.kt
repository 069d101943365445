/*
 * Shows a custom date field as a text input that opens a date picker dialog and writes the chosen
 * date back to the field. bind sets the label and passes the field to updateView, which stores it
 * and refreshes the text, the error and the dialog's date. Picking a date, or pressing the neutral
 * button, copies the stored field with a new value and passes the copy to commit. commit refreshes
 * the view first and then hands the copy to the update callback.
 */
package app.customfield2

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.date.IsoDateFormatter
import app.date.zeroBasedMonth
import app.ui.binding.CustomFieldDateBinding
import com.melvinia.common.extensions.getString
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import java.time.LocalDate
import net.melvinia.android.R

class DatePickerFieldHolder(
    parent: ViewGroup,
    private val dateTimeMapper: IsoDateFormatter,
    onFieldUpdated: (CustomFieldUi) -> Unit,
) : BoundViewHolder<CustomFieldDateBinding>(
    binding = CustomFieldDateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    onFieldUpdated = onFieldUpdated
) {

    private val mode = FieldType.DATE

    private lateinit var customField: CustomFieldUi

    /**
     * Built on first use, which is the updateView call inside bind. customField is stored just
     * before that call, so the dialog callbacks can always read it.
     */
    private val dialog by lazy { createDatePicker() }

    override fun bind(customField: CustomFieldUi) {
        binding.customFieldInputText.setOnClickListener(::onDateClick)

        binding.layout.hint = customField.label
        updateView(customField)
    }

    private fun updateView(customField: CustomFieldUi) {
        this.customField = customField

        binding.layout.error = customField.errorMessage

        // A blank value shows the hint text. Any other value is shown as stored, without being
        // parsed.
        binding.customFieldInputText.setText(customField.value.takeUnless(String::isBlank)
            ?: getString(R.string.custom_field_date_dropdown_hint))

        val date = customField.value.takeUnless(String::isBlank)?.let(dateTimeMapper::parseDate)
            ?: LocalDate.now()

        dialog.updateDate(date.year, date.zeroBasedMonth, date.dayOfMonth)
    }

    private fun createDatePicker(): DatePickerDialog {
        val date = LocalDate.now()

        return DatePickerDialog(
            itemView.context,
            ::onDateSet,
            date.year,
            date.zeroBasedMonth,
            date.dayOfMonth
        ).apply {
            setButton(
                DatePickerDialog.BUTTON_NEUTRAL,
                getString(R.string.discard),
                ::onDateCleared
            )
        }
    }

    private fun onDateClick(view: View) {
        showDialog()
    }

    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The dialog counts months from 0, so month 0 (January) becomes 1 for LocalDate.
        val value = LocalDate.of(year, month + 1, day)
            .let(dateTimeMapper::formatDate)

        commit(customField.copy(value = value))
    }

    private fun onDateCleared(di: DialogInterface, which: Int) {
        // An empty value clears the field. updateView then shows the hint and resets the dialog to
        // today.
        commit(customField.copy(value = ""))
    }

    private fun showDialog() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun commit(customField: CustomFieldUi) {
        updateView(customField)
        onFieldUpdated(customField)
    }
}
