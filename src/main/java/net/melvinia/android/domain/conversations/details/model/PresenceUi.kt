/*
 * UI model of a Presence with hand-written Parcelable support. from() copies a Presence and
 * substitutes OWN_EVENT when its type is null. writeToParcel writes the enum name and then the
 * photo URL, and Creator reads them back in that same order, so the two must change together.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.data.Presence
import net.melvinia.android.data.model.conversations.PresenceType

/**
 * Container for user types and photos.
 * @see Presence
 */
data class PresenceUi(
    val type: PresenceType,
    val photoUrl: String?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here must match createFromParcel: the type name first, then photoUrl, which
        // may be null.
        dest.writeString(type.name)
        dest.writeString(photoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresenceUi> = Creator()

        fun from(db: Presence) = PresenceUi(
            photoUrl = db.photoUrl,
            type = db.type ?: PresenceType.OWN_EVENT,
        )
    }

    class Creator : Parcelable.Creator<PresenceUi> {
        override fun createFromParcel(inParcel: Parcel): PresenceUi {
            return PresenceUi(
                type = PresenceType.valueOf(inParcel.readString()!!),
                photoUrl = inParcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PresenceUi?> {
            return arrayOfNulls(size)
        }
    }
}
