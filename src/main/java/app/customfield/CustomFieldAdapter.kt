/*
 * Shows a list of custom fields in a RecyclerView, with one holder class per kind of field.
 * getItemViewType turns each item's CustomFieldType into a FieldType ordinal, and
 * onCreateViewHolder turns that ordinal back into the matching holder, so the two mappings must
 * agree. ListAdapter diffs each submitted list with CustomFieldUi.DIFF_CALLBACK, and every holder
 * gets onFieldUpdated to report edits.
 */
package app.customfield

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.customfield2.BoundViewHolder
import app.customfield2.BoundViewHolder.FieldType
import app.customfield2.BoundViewHolder.FieldType.DATE
import app.customfield2.BoundViewHolder.FieldType.DROPDOWN
import app.customfield2.BoundViewHolder.FieldType.MULTI_LINE
import app.customfield2.BoundViewHolder.FieldType.NUMBER
import app.customfield2.BoundViewHolder.FieldType.SINGLE_LINE
import app.customfield2.DatePickerFieldHolder
import app.customfield2.DropdownFieldHolder
import app.customfield2.MultiLineFieldHolder
import app.customfield2.NumberFieldHolder
import app.customfield2.SingleLineFieldHolder
import app.date.IsoDateFormatter
import com.melvinia.domain.model.conversation.CustomFieldType
import com.melvinia.presentation.features.compose.model.CustomFieldUi

class CustomFieldAdapter(
    private val dateTimeMapper: IsoDateFormatter,
    private val onFieldUpdated: (CustomFieldUi) -> Unit
) : ListAdapter<CustomFieldUi, BoundViewHolder<*>>(CustomFieldUi.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: BoundViewHolder<*>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * viewType is the ordinal returned by getItemViewType, so the order of FieldType and
     * fromIndex must stay in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder<*> = when (FieldType.fromIndex(viewType)) {
        DROPDOWN -> DropdownFieldHolder(parent, onFieldUpdated)
        SINGLE_LINE -> SingleLineFieldHolder(parent, onFieldUpdated)
        MULTI_LINE -> MultiLineFieldHolder(parent, onFieldUpdated)
        NUMBER -> NumberFieldHolder(parent, onFieldUpdated)
        // Only the date holder also receives the formatter.
        DATE -> DatePickerFieldHolder(parent, dateTimeMapper, onFieldUpdated)
    }

    /**
     * The when has no else branch, so a new CustomFieldType case fails to compile until it gets a
     * FieldType here; a DATE item returns DATE.ordinal, which onCreateViewHolder resolves to
     * DatePickerFieldHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position).type) {
        CustomFieldType.DROPDOWN -> DROPDOWN.ordinal
        CustomFieldType.SINGLE_LINE -> SINGLE_LINE.ordinal
        CustomFieldType.MULTI_LINE -> MULTI_LINE.ordinal
        CustomFieldType.DATE -> DATE.ordinal
        CustomFieldType.NUMBER -> NUMBER.ordinal
    }

}
