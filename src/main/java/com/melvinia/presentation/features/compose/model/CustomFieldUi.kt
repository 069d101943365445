package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.CustomFieldType
import com.melvinia.domain.model.id.IdLong

data class CustomFieldUi(
    val id: IdLong<CustomField>,
    val name: String,
    val value: String,
    val label: String,
    val type: CustomFieldType,
    val isRequired: Boolean,
    val errorMessageTemplate: String,
    val options: List<CustomFieldOptionUi> = emptyList()
) : Parcelable {

    /**
     * The template text is shown only while the field counts as missing, and is null otherwise.
     */
    val errorMessage: String?
        get() = if (isMissing) {
            errorMessageTemplate
        } else {
            null
        }

    /**
     * This rebuilds a CustomFieldDetail on every read and uses its missing rule, so the UI and
     * domain checks cannot drift apart.
     */
    val isMissing: Boolean get() = toDomain().isMissing

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(label)
        // The enum is stored by name, and CustomFieldType.valueOf restores it on read.
        dest.writeString(type.name)
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeString(errorMessageTemplate)
        // The options are written as a count followed by each option's own fields in place. For
        // example, two options become 2, id, value, id, value.
        dest.writeInt(options.size)
        options.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * Rows are matched by id. A row rebinds when any constructor field differs, including its
         * options, because data-class equality covers all of them.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CustomFieldUi> =
            object : DiffUtil.ItemCallback<CustomFieldUi>() {
                override fun areContentsTheSame(
                    oldItem: CustomFieldUi,
                    newItem: CustomFieldUi
                ): Boolean = oldItem == newItem

                override fun areItemsTheSame(oldItem: CustomFieldUi, newItem: CustomFieldUi): Boolean =
                    oldItem.id == newItem.id
            }

        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldUi> = Creator()
    }

    class Creator : Parcelable.Creator<CustomFieldUi> {
        override fun createFromParcel(parcel: Parcel): CustomFieldUi {
            @Suppress("UNCHECKED_CAST")
            return with(parcel) {
                CustomFieldUi(
                    id = readSerializable() as IdLong<CustomField>,
                    name = readString()!!,
                    value = readString()!!,
                    label = readString()!!,
                    type = CustomFieldType.valueOf(readString()!!),
                    isRequired = readInt() != 0,
                    errorMessageTemplate = readString()!!,
                    options = (0 until readInt()).map {
                        CustomFieldOptionUi.CREATOR.createFromParcel(this)
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<CustomFieldUi?> = arrayOfNulls(size)
    }
}
