/*
 * Holds one sender address choice and whether it is selected, and is Parcelable so a list of
 * choices can be saved in a Bundle.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable

data class FromUi(
    val email: String,
    val isSelected: Boolean = false
) : Parcelable {

    // The From spinner shows its selected item's toString().
    override fun toString(): String = email

    override fun describeContents(): Int = 0

    /**
     * The Boolean is written as an int, 1 or 0, and any nonzero value reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FromUi> {
        override fun createFromParcel(parcel: Parcel): FromUi {
            return with(parcel) {
                FromUi(email = readString()!!, isSelected = readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<FromUi?> = arrayOfNulls(size)
    }
}
