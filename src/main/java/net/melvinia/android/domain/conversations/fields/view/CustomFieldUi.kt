/*
 * CustomFieldUi holds one custom field for display and editing, and can be written to and read
 * back from a Parcel so it can be kept in a Bundle. fromDetail builds one from a domain
 * CustomFieldDetail, mapping its type onto the data-layer enum and each option through
 * LegacyCustomFieldOption.from. withValue gives a copy with a new value. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, with a presence int before the
 * nullable type and options.
 */
package net.melvinia.android.domain.conversations.fields.view

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.conversation.CustomFieldDetail
import com.melvinia.domain.model.conversation.CustomFieldType as DomainCustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.domain.conversations.fields.model.LegacyCustomFieldOption

data class CustomFieldUi(
    val name: String?,
    val id: Long,
    val value: Any?,
    val isRequired: Boolean,
    val type: CustomFieldType?,
    val options: List<LegacyCustomFieldOption>?
) : Parcelable {

    /**
     * Reads in writeToParcel's order: name, id, value, the required flag as an int, then a
     * presence int before the type name and before the option count. A change on one side must be
     * matched on the other, or every later read is misaligned.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            // The type is stored by enum name, so a name that no longer matches any
            // CustomFieldType constant makes valueOf throw.
            CustomFieldType.valueOf(parcel.readString()!!)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // Each option is built through the class's static CREATOR, found by reflection. The
            // count comes from the int before it, so an empty list comes back empty, not null.
            List(size) { (LegacyCustomFieldOption::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as LegacyCustomFieldOption }
        } else {
            null
        }
    )

    // A required field whose value is absent or blank
    val isValueMissing: Boolean
        get() = (value == null || value.toString().isEmpty()) && isRequired

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(id)
        // writeValue stores a type tag with the value, so the value must be a type Parcel can
        // write.
        parcel.writeValue(value)
        parcel.writeInt(if (isRequired) 1 else 0)
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        } else {
            parcel.writeInt(0)
        }
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            // The reading side expects LegacyCustomFieldOption's CREATOR to consume exactly the
            // bytes each option writes here.
            options.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomFieldUi> {
            override fun createFromParcel(parcel: Parcel): CustomFieldUi {
                return CustomFieldUi(parcel)
            }

            override fun newArray(size: Int): Array<CustomFieldUi?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each domain type maps to the data-layer type of the same name. The when has no else
         * branch, so it must list every domain type. options is always non-null on this path.
         */
        fun fromDetail(field: CustomFieldDetail): CustomFieldUi {
            return CustomFieldUi(
                name = field.name,
                id = field.id,
                value = field.value,
                isRequired = field.isRequired,
                type = when (field.type) {
                    DomainCustomFieldType.DROPDOWN -> CustomFieldType.DROPDOWN
                    DomainCustomFieldType.SINGLE_LINE -> CustomFieldType.SINGLE_LINE
                    DomainCustomFieldType.MULTI_LINE -> CustomFieldType.MULTI_LINE
                    DomainCustomFieldType.DATE -> CustomFieldType.DATE
                    DomainCustomFieldType.NUMBER -> CustomFieldType.NUMBER
                },
                options = field.options.map { LegacyCustomFieldOption.from(it) }
            )
        }

        /**
         * The data-class copy keeps name, id, isRequired, type and options, and changes only
         * value.
         */
        fun withValue(field: CustomFieldUi, value: Any?): CustomFieldUi = field.copy(value = value)
    }
}
