/*
 * Orders custom field options by their order value, ascending, for sorting within each field.
 */
package app.mapper2

import com.melvinia.domain.model.conversation.CustomFieldOption

class FieldOptionComparator : Comparator<CustomFieldOption> {

    override fun compare(o1: CustomFieldOption, o2: CustomFieldOption): Int {
        return compareValues(o1.order, o2.order)
    }
}
