/*
 * Holds the show/hide and partly typed address state for the compose screen's address fields, and
 * lets Android carry it across a Parcel. The companion's factory functions give preset flag
 * combinations. writeToParcel and CREATOR must handle the same seven values in the same order: the
 * four booleans as ints, then the three nullable strings.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable

data class EmailInputState(
    val show: Boolean = false,
    val showTo: Boolean = false,
    val expandCcBcc: Boolean = false,
    val limitSingleTo: Boolean = false,
    val partialTo: String? = null,
    val partialCc: String? = null,
    val partialBcc: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailInputState> = object : Parcelable.Creator<EmailInputState> {
            override fun createFromParcel(parcel: Parcel): EmailInputState {
                return EmailInputState(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EmailInputState?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Shows the fields and the To row, with Cc/Bcc collapsed and no single-To limit.
         */
        fun createDefault(): EmailInputState = EmailInputState(show = true, showTo = true)

        fun createLimitedSingleTo(): EmailInputState = EmailInputState(
            show = true,
            showTo = true,
            limitSingleTo = true
        )

        fun createHidden() = EmailInputState()

        /**
         * Sets show but leaves showTo false, so this preset turns the input on without the To row.
         */
        fun createShowToOnly(): EmailInputState = EmailInputState(
            show = true,
            showTo = false
        )
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeInt(if (showTo) 1 else 0)
        parcel.writeInt(if (expandCcBcc) 1 else 0)
        parcel.writeInt(if (limitSingleTo) 1 else 0)
        parcel.writeString(partialTo)
        parcel.writeString(partialCc)
        parcel.writeString(partialBcc)
    }
}
