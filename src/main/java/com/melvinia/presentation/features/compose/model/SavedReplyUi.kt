/*
 * Holds a saved reply's id and name for listing, and is Parcelable. The id is written as a
 * Serializable and the name as a string, and both must be read back in that order.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply

data class SavedReplyUi(
    val id: IdLong<SavedReply>,
    val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(name)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SavedReplyUi> {
        override fun createFromParcel(parcel: Parcel): SavedReplyUi {
            @Suppress("UNCHECKED_CAST")
            return with(parcel) {
                SavedReplyUi(
                    id = readSerializable() as IdLong<SavedReply>,
                    name = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<SavedReplyUi?> = arrayOfNulls(size)
    }
}
