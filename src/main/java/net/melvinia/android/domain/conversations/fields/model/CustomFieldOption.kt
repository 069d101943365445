/*
 * One selectable option of a custom field, built from a database option record. Parcelable is
 * implemented by hand, so writeToParcel and CREATOR.createFromParcel must handle the same fields
 * in the same order. CustomFieldViewModel also writes and reads these options inline inside its
 * own parcel.
 */
package net.melvinia.android.domain.conversations.fields.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.db.CustomFieldOptionRecord

data class CustomFieldOption(
    val id: Long,
    val fieldId: Long,
    val fieldOrder: Long?,
    val label: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeLong(fieldId)
            // A long cannot carry null, so a 1/0 marker goes first and the long is written only
            // when present; for example, null fieldOrder writes id, fieldId, 0 and then the label.
            if (fieldOrder != null) {
                writeInt(1)
                writeLong(fieldOrder)
            } else {
                writeInt(0)
            }
            // The nullable label goes straight through writeString and comes back through
            // readString.
            writeString(label)
        }
    }

    companion object {
        fun from(dbOption: CustomFieldOptionRecord): CustomFieldOption {
            return CustomFieldOption(
                id = dbOption.id,
                fieldId = dbOption.fieldId,
                fieldOrder = dbOption.fieldOrder,
                label = dbOption.label
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldOption> =
            object : Parcelable.Creator<CustomFieldOption> {
                // Reads must follow writeToParcel's order exactly: id, fieldId, marker, optional
                // fieldOrder and label.
                override fun createFromParcel(source: Parcel) =
                    CustomFieldOption(
                        source.readLong(),
                        source.readLong(),
                        (if (source.readInt() != 0) source.readLong() else null),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<CustomFieldOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
