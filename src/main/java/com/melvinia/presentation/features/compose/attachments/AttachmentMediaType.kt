/*
 * Defines three attachment kinds and makes them Parcelable by writing only the constant's name;
 * the creator reads that string back and resolves it with valueOf, so renaming a constant breaks
 * reading parcels written under the old name.
 */
package com.melvinia.presentation.features.compose.attachments

import android.os.Parcel
import android.os.Parcelable

internal enum class AttachmentMediaType : Parcelable {
    PDF,
    IMAGE,
    FILE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentMediaType> =
            object : Parcelable.Creator<AttachmentMediaType> {
                override fun createFromParcel(parcel: Parcel): AttachmentMediaType {
                    // A missing string throws at the non-null assertion, and an unknown name makes
                    // valueOf throw.
                    return AttachmentMediaType.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<AttachmentMediaType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
