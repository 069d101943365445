/*
 * Carries the auto-BCC address list and an on/off flag, and lets Android pass it through a Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order, and the companion
 * factories build the enabled and disabled shapes.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcel
import android.os.Parcelable

class AutoBcc(val emails: List<String>, val isEnabled: Boolean) : Parcelable {

    /**
     * The list goes first and the flag second as 1 or 0, which is the order createFromParcel reads
     * them back in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(emails)
        parcel.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AutoBcc> {
        override fun createFromParcel(parcel: Parcel): AutoBcc {
            return AutoBcc(
                parcel.createStringArrayList(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AutoBcc?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoBcc> = Creator()

        fun enabled(emails: List<String>) = AutoBcc(emails, true)

        fun notEnabled() = AutoBcc(emails = emptyList(), isEnabled = false)
    }
}
