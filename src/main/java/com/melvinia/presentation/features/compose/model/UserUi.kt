/*
 * Describes a user for the compose screen and lets it travel in a Parcel. writeToParcel and
 * CREATOR read and write the same seven values in the same order. A list extension orders users
 * for display.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcel
import android.os.Parcelable

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class UserUi(
    val id: IdLong<User>,
    val name: String,
    val initials: String,
    val photoUrl: String? = null,
    val mention: String? = null,
    val isSelected: Boolean = false,
    val isCurrentUser: Boolean = false,
) : Parcelable {

    companion object {
        /**
         * Placeholder user with a default id and empty name and initials.
         */
        val NOT_SET = UserUi(IdLong(), "", "")

        @JvmField
        val CREATOR: Parcelable.Creator<UserUi> = object : Parcelable.Creator<UserUi> {
            override fun createFromParcel(parcel: Parcel): UserUi {
                return UserUi(
                    (parcel.readSerializable() as IdLong<User>),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<UserUi?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeString(name)
        parcel.writeString(initials)
        parcel.writeString(photoUrl)
        parcel.writeString(mention)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isCurrentUser) 1 else 0)
    }
}

/**
 * Sorts User.Anyone first, then the current user, then everyone else by name ignoring case. For
 * example, [Bo, Anyone, Me(current), al] becomes [Anyone, Me, al, Bo].
 */
fun List<UserUi>.sort(): List<UserUi> {
    val anyone = User.Anyone

    return sortedWith(
        Comparator { user1: UserUi, user2: UserUi ->
            when {
                // The Anyone check comes first, so Anyone stays ahead of the current user.
                user1.id == anyone.id -> -1
                user2.id == anyone.id -> 1
                user1.isCurrentUser -> -1
                user2.isCurrentUser -> 1
                else -> user1.name.compareTo(user2.name, true)
            }
        }
    )
}
