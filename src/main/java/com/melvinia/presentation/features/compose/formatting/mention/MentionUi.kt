/*
 * Holds one user as a mention candidate for the spyglass mention editor, built from a UserUi and
 * parcelable so it can be saved and restored. Suggestion lists show "@mention " with a trailing
 * space, while inserted text shows "@mention". A null mention leaves just "@".
 */
package com.melvinia.presentation.features.compose.formatting.mention

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.presentation.model.UserUi
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible

class MentionUi(
    val id: Int,
    val name: String,
    val mention: String?,
    val initials: String,
    val photoUrl: String?,
) : Suggestible,
    Mentionable {
    companion object {
        fun fromUser(user: UserUi) =
            MentionUi(
                id = user.id.requireValue().toInt(),
                name = user.name,
                mention = user.mention,
                initials = user.initials,
                photoUrl = user.photoUrl,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<MentionUi> =
            object : Parcelable.Creator<MentionUi> {
                // Reads the fields in the same order writeToParcel writes them: id, name, mention,
                // initials, photoUrl. Name and initials must be non-null, or the !! throws.
                override fun createFromParcel(parcel: Parcel) =
                    MentionUi(
                        id = parcel.readInt(),
                        name = parcel.readString()!!,
                        mention = parcel.readString(),
                        initials = parcel.readString()!!,
                        photoUrl = parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<MentionUi>(size)
            }
    }

    override fun getSuggestibleId() = id

    override fun getSuggestiblePrimaryText() = "@${mention.orEmpty()} "

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode) = "@${mention.orEmpty()}"

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Any change to this order, or any new field, needs the same change in createFromParcel.
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(mention)
            writeString(initials)
            writeString(photoUrl)
        }
    }

    /**
     * Deleting into the mention removes it as one unit.
     */
    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE
}
