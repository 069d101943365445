/*
 * Holds one email address with its location and default flag, and parcels it by hand: id as
 * Serializable, then value, then location by enum name, then the flag as an int.
 */
package com.melvinia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.id.IdLong

data class EmailUi(
    val id: IdLong<Email> = IdLong(),
    val value: String = "",
    val location: EmailLocationUi = EmailLocationUi.OTHER,
    val isDefault: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailUi> = object : Parcelable.Creator<EmailUi> {
            override fun createFromParcel(parcel: Parcel): EmailUi {
                // Reads in write order; valueOf throws if the stored location name matches no
                // constant, and any nonzero int counts as default.
                return EmailUi(
                    parcel.readSerializable() as IdLong<Email>,
                    parcel.readString()!!,
                    parcel.readString().let { EmailLocationUi.valueOf(it!!) },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<EmailUi?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(value)
        dest.writeString(location.name)
        dest.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
