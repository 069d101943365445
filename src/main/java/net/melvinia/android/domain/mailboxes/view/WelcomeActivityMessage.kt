/*
 * Lists the messages WelcomeActivity can be asked to show. It makes them Parcelable by writing the
 * constant's name and reading it back with valueOf.
 */
package net.melvinia.android.domain.mailboxes.view

import android.os.Parcel
import android.os.Parcelable

enum class WelcomeActivityMessage : Parcelable {
    PERMISSION_MESSAGE,
    VIEWS_CONVO_LIMIT_REACHED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeActivityMessage> = Creator()
    }

    class Creator : Parcelable.Creator<WelcomeActivityMessage> {
        override fun createFromParcel(parcel: Parcel): WelcomeActivityMessage {
            // This throws if the string is null or is not the name of a constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WelcomeActivityMessage?> {
            return arrayOfNulls(size)
        }
    }
}
