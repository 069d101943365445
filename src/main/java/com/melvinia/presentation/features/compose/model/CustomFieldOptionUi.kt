/*
 * Carries one selectable option of a custom field, an id plus its display text, across Android
 * parcels. The id is written as a Serializable and the text as a string, and createFromParcel must
 * read them back in that same order.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.conversation.CustomFieldOption
import com.melvinia.domain.model.id.IdLong

data class CustomFieldOptionUi(
    val id: IdLong<CustomFieldOption>,
    val value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<CustomFieldOptionUi> {
        override fun createFromParcel(parcel: Parcel): CustomFieldOptionUi {
            // The cast is unchecked because readSerializable returns a plain Serializable, and the
            // generic type of IdLong is lost at runtime.
            @Suppress("UNCHECKED_CAST")
            return with(parcel) {
                CustomFieldOptionUi(
                    id = readSerializable() as IdLong<CustomFieldOption>,
                    value = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<CustomFieldOptionUi?> = arrayOfNulls(size)
    }
}
