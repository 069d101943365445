/*
 * Models ticket status for the UI as four singleton objects, each with a sort order and a
 * lowercase label. Every object is Parcelable but stores no state. writeToParcel writes a single
 * marker int of 1. On reading, each CREATOR returns that same singleton when the int is nonzero,
 * so object identity survives the round trip. A zero marker gives null instead of an instance,
 * which callers reading these from a Parcel have to allow for.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Order runs 1 to 4 as ACTIVE, PENDING, CLOSED, SPAM, and label is the lowercase name; neither is
 * checked for uniqueness here.
 */
sealed class StatusUi(val order: Int, val label: String) : Parcelable {
    object ACTIVE : StatusUi(order = 1, label = "active") {

        @JvmField
        val CREATOR: Parcelable.Creator<ACTIVE> = object : Parcelable.Creator<ACTIVE> {
            // Returns the existing object rather than building one, so comparisons by identity or
            // `when` branches keep working after unparceling.
            override fun createFromParcel(parcel: Parcel): ACTIVE? = if (parcel.readInt() != 0) ACTIVE else null
            override fun newArray(size: Int): Array<ACTIVE?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the marker is written, since the object has no fields; the matching
            // createFromParcel reads exactly one int.
            parcel.writeInt(1)
        }
    }

    object PENDING : StatusUi(order = 2, label = "pending") {

        @JvmField
        val CREATOR: Parcelable.Creator<PENDING> = object : Parcelable.Creator<PENDING> {
            override fun createFromParcel(parcel: Parcel): PENDING? = if (parcel.readInt() != 0) PENDING else null
            override fun newArray(size: Int): Array<PENDING?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object CLOSED : StatusUi(order = 3, label = "closed") {

        @JvmField
        val CREATOR: Parcelable.Creator<CLOSED> = object : Parcelable.Creator<CLOSED> {
            override fun createFromParcel(parcel: Parcel): CLOSED? = if (parcel.readInt() != 0) CLOSED else null
            override fun newArray(size: Int): Array<CLOSED?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object SPAM : StatusUi(order = 4, label = "spam") {

        @JvmField
        val CREATOR: Parcelable.Creator<SPAM> = object : Parcelable.Creator<SPAM> {
            override fun createFromParcel(parcel: Parcel): SPAM? = if (parcel.readInt() != 0) SPAM else null
            override fun newArray(size: Int): Array<SPAM?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
