/*
 * Holds a user as shown in the UI and is parcelable so it can travel in bundles. The selection and
 * current-user flags default to false.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserUi(
    val id: IdLong<User>,
    val name: String,
    val initials: String,
    val photoUrl: String? = null,
    val mention: String? = null,
    val isSelected: Boolean = false,
    val isCurrentUser: Boolean = false
) : Parcelable {

    companion object {
        val NOT_SET = UserUi(id = IdLong(), name = "", initials = "")
    }
}
