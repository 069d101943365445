/*
 * Shows a custom dropdown field as a text input that opens a popup list of the field's options,
 * and stores the chosen option's id as the field value. bind refills the adapter with the options
 * and shows the option whose id matches the stored value. A tap opens the popup. A selection
 * copies the field with the new id, refreshes the text, calls the update callback and dismisses
 * the popup. The adapter puts a clear entry ahead of the options, so every list position is
 * shifted by one.
 */
package app.customfield2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import app.ui.binding.CustomFieldDropdownBinding
import app.ui.binding.CustomFieldDropdownItemBinding
import com.melvinia.common.extensions.getDimension
import com.melvinia.common.extensions.getString
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.presentation.features.compose.model.CustomFieldOptionUi
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import net.melvinia.android.R

@Suppress("MagicNumber")
class DropdownFieldHolder(
    parent: ViewGroup,
    onFieldUpdated: (CustomFieldUi) -> Unit,
) : BoundViewHolder<CustomFieldDropdownBinding>(
    binding = CustomFieldDropdownBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    onFieldUpdated = onFieldUpdated
) {

    private val mode = FieldType.DROPDOWN

    /**
     * One adapter per holder. bind clears and refills it, so a reused holder lists only the
     * current field's options.
     */
    private val adapter by lazy { createItemAdapter() }

    private lateinit var customField: CustomFieldUi

    /**
     * Created on the first tap. It takes the constructor's callback and the adapter, and builds
     * the adapter first if needed.
     */
    private val popup: ListPopupWindow by lazy { createPopup(onFieldUpdated) }

    override fun bind(customField: CustomFieldUi) {
        adapter.clear()
        adapter.addAll(customField.options)
        binding.customFieldInputText.setOnClickListener(::onAnchorClick)

        binding.layout.hint = customField.label
        updateSelection(customField)
    }

    private fun onAnchorClick(view: View) {
        showPopup()
    }

    private fun updateSelection(customField: CustomFieldUi) {
        this.customField = customField

        binding.layout.error = customField.errorMessage

        // A value that isn't a number, or whose id matches no option, shows the hint. For example,
        // the value "7" with an option of id 7 shows that option's value.
        val customFieldOptionId = customField.value.toLongOrNull()
        binding.customFieldInputText.setText(customFieldOptionId?.let { id ->
            customField.options.find { it.id.requireValue() == id }?.value
        } ?: getString(R.string.custom_field_dropdown_hint))
    }

    private fun createPopup(onFieldUpdated: (CustomFieldUi) -> Unit): ListPopupWindow =
        ListPopupWindow(itemView.context, null, 0, R.style.Widget_DropdownPopUp).apply {
            setAnchorView(binding.customFieldInputText)
            setAdapter(adapter)
            width = this@DropdownFieldHolder.getDimension(R.dimen.popup_dialog_width)
            setOnItemClickListener { adapterView, view, i, l ->
                onItemSelected(
                    onFieldUpdated = onFieldUpdated,
                    window = this,
                    adapterView = adapterView,
                    view = view,
                    i = i,
                    l = l
                )
            }
        }

    private fun onItemSelected(
        onFieldUpdated: (CustomFieldUi) -> Unit,
        window: ListPopupWindow,
        adapterView: AdapterView<*>,
        view: View,
        i: Int,
        l: Long,
    ) {
        // Position 0 is the clear entry: getItem returns null there, so the value becomes an empty
        // string. Position 3 maps to the third option's id, as text.
        val value = adapter.getItem(i)?.id?.requireValue()?.toString().orEmpty()
        val customField = customField.copy(value = value)
        updateSelection(customField)
        onFieldUpdated(customField)
        window.dismiss()
    }

    private fun showPopup() {
        if (!popup.isShowing) {
            popup.show()
        }
    }

    private fun createItemAdapter() = DropdownAdapter(itemView.context)

    /**
     * Position 0 is the entry that clears the selection; the options follow it.
     */
    private inner class DropdownAdapter(context: Context) :

        ArrayAdapter<CustomFieldOptionUi>(context, 0) {

        override fun getItem(position: Int): CustomFieldOptionUi? {
            if (position == 0) {
                return null
            }

            // Positions shift down by one, so position 1 returns the first option.
            return super.getItem(position - 1)
        }

        override fun getCount(): Int {
            // One extra row for the clear entry, so even with no options the list still shows it.
            return super.getCount() + 1
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            // Reuses the row view the list passes in, and inflates a new row only when there is
            // none.
            val binding = when (view) {
                null -> CustomFieldDropdownItemBinding.inflate(parent.layoutInflater, parent, false)
                else -> CustomFieldDropdownItemBinding.bind(view)
            }

            binding.customFieldInputText.text = when (position) {
                0 -> getString(R.string.custom_field_dropdown_clear)
                else -> getItem(position)?.value
            }
            return binding.root
        }

    }

    private companion object

}
