/*
 * View-layer form of a custom field whose value may be any object, so it can hold edited input
 * before it is turned into a string. from builds it from the same joined database record as
 * CustomField.from, and withValue returns a copy with a new value. toCustomField converts it back
 * to the domain model by stringifying the value. The parcel layout is name, id, tagged value,
 * required flag, an optional type name and an optional count-prefixed option list. CREATOR reads
 * the parcel back in exactly that order.
 */
package net.melvinia.android.domain.conversations.fields.view

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions
import net.melvinia.android.domain.conversations.fields.model.CustomField
import net.melvinia.android.domain.conversations.fields.model.CustomFieldOption

/**
 * Custom Field View Model
 *
 * Custom Field view model representing a custom field within the conversations view
 */
data class CustomFieldViewModel(
    val name: String?,
    val id: Long,
    val value: Any?,
    val isRequired: Boolean,
    val type: CustomFieldType?,
    val options: List<CustomFieldOption>?
) : Parcelable {

    /**
     * Any value is judged by its toString, so a non-string value such as 0 gives "0" and is not
     * missing.
     */
    val isMissing: Boolean
        get() = (value == null || value.toString().isEmpty()) && isRequired

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeLong(id)
            // writeValue tags the value's type so that readValue can rebuild it; a value of a type
            // Parcel cannot write makes this call throw.
            writeValue(value)
            writeInt(if (isRequired) 1 else 0)
            // The type is stored by its enum constant name and read back with valueOf, so the name
            // must match a constant of CustomFieldType.
            type?.let {
                writeInt(1)
                writeString(it.name)
            } ?: run {
                writeInt(0)
            }

            // The marker keeps null and empty apart: null writes 0, while an empty list writes 1
            // and then a count of 0.
            options?.let {
                writeInt(1)
                writeInt(options.size)
                for (item in options) {
                    // Each option is written inline with no framing of its own, which is why the
                    // reader calls CREATOR.createFromParcel once per counted item.
                    item.writeToParcel(dest, 0)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object {

        /**
         * Custom field view model representation of a database representation of a custom field
         */
        fun from(field: CustomFieldWithOptions): CustomFieldViewModel {
            return CustomFieldViewModel(
                name = field.customFieldConversation.conversationsFields.name,
                id = field.customFieldConversation.conversationsFields.id,
                value = field.customFieldConversation.conversationsFields.value,
                isRequired = field.customFieldConversation.mailboxField.isRequired.orFalse(),
                type = field.customFieldConversation.mailboxField.type,
                options = field.options.map { CustomFieldOption.from(it) }
            )
        }

        /**
         * Custom Field representation of a custom field view model
         */
        fun toCustomField(field: CustomFieldViewModel): CustomField {
            // Value is stringified with toString, so a Long 5 becomes "5" and null stays null.
            return CustomField(
                name = field.name,
                id = field.id,
                value = field.value?.toString(),
                isRequired = field.isRequired,
                type = field.type,
                options = field.options
            )
        }

        fun withValue(field: CustomFieldViewModel, value: Any?): CustomFieldViewModel {
            // copy changes only the value and leaves the passed field unchanged.
            return field.copy(value = value)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldViewModel> =
            object : Parcelable.Creator<CustomFieldViewModel> {
                override fun createFromParcel(source: Parcel): CustomFieldViewModel {

                    val name = source.readString()
                    val id = source.readLong()
                    val value = source.readValue(Any::class.java.classLoader)
                    val isRequired = source.readInt() != 0
                    val type = if (source.readInt() != 0) {
                        // The 1 marker is only written together with a non-null enum name, so the
                        // string is present here.
                        CustomFieldType.valueOf(source.readString()!!)
                    } else null

                    val options =
                        if (source.readInt() != 0) {
                            val count = source.readInt()
                            // List(count) builds the items in index order, matching the order in
                            // which they were written.
                            List(count) {
                                CustomFieldOption.CREATOR.createFromParcel(source)
                            }
                        } else null

                    return CustomFieldViewModel(
                        name = name,
                        id = id,
                        value = value,
                        isRequired = isRequired,
                        type = type,
                        options = options
                    )
                }

                override fun newArray(size: Int): Array<CustomFieldViewModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
