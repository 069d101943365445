/*
 * Parcelable assignee of user id and name; factories make the current user as Me and Anyone with
 * id 1.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LegacyAssigneeUi(val userId: Long, val userName: String) : Parcelable {

  companion object {
    fun me(currentUserId: Long) = LegacyAssigneeUi(currentUserId, "Me")

    fun anyone(): LegacyAssigneeUi = LegacyAssigneeUi(1, "Anyone")
  }
}
