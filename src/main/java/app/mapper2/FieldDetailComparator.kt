/*
 * Orders custom field details by their order value, ascending, for sorting in CustomFieldMapper.
 */
package app.mapper2

import com.melvinia.domain.model.conversation.CustomFieldDetail

class FieldDetailComparator: Comparator<CustomFieldDetail> {

    override fun compare(o1: CustomFieldDetail, o2: CustomFieldDetail): Int {
        return compareValues(o1.order, o2.order)
    }
}
