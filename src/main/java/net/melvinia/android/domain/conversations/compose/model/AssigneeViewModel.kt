/*
 * Holds the assignee chosen while composing a conversation, as an id and a display name. The
 * companion factories check the id first: an id above 1 names a real user, who is shown as "Me"
 * when the name equals the current user's. Otherwise the mailbox default picks either "Anyone" (id
 * 1) or the current user. Parceling writes the id and then the name, and Creator reads them back
 * in that order.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcel
import android.os.Parcelable
import net.melvinia.android.core.CurrentUserInfo
import net.melvinia.android.core.User
import net.melvinia.android.data.model.conversations.TicketAssignee

data class AssigneeViewModel(
    val userId: Long,
    val userName: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AssigneeViewModel> = Creator()

        fun defaultForNewConversation(assignee: TicketAssignee?, currentUserInfo: CurrentUserInfo): AssigneeViewModel {
            // A null assignee counts as ASSIGNEE_ANYONE, so the new conversation starts as
            // "Anyone".
            val subject = assignee ?: TicketAssignee.ASSIGNEE_ANYONE
            return assigneeBasedOnMailbox(subject, currentUserInfo)
        }

        // Ids up to 1 stand for "anyone", so only larger ids are real assignees
        fun isConversationAssigned(currentAssigneeId: Long) = currentAssigneeId > 1L

        private fun assigneeBasedOnMailbox(
            assignee: TicketAssignee?,
            currentUserInfo: CurrentUserInfo
        ) = when (assignee) {
            // Any other value, including null, resolves to the current user.
            TicketAssignee.ASSIGNEE_ANYONE -> anyone()
            else -> me(currentUserInfo)
        }

        fun from(userId: Long, userName: String?, assignee: TicketAssignee?, userInfo: CurrentUserInfo): AssigneeViewModel {
            val assigneeId = userId
            // For example, id 0 ignores the name and falls back to the mailbox default, while id
            // 42 keeps the user and reads a null name as empty.
            return if (isConversationAssigned(assigneeId)) {
                from(userId, userName ?: "", userInfo)
            } else
                assigneeBasedOnMailbox(assignee = assignee, currentUserInfo = userInfo)
        }

        private fun me(currentUserInfo: CurrentUserInfo) =
            AssigneeViewModel(currentUserInfo.id, "Me")

        private fun anyone() = AssigneeViewModel(1, "Anyone")

        /**
         * Matches by name only; on a match the result takes currentUserInfo.id rather than userId.
         */
        private fun from(userId: Long, userName: String, currentUserInfo: CurrentUserInfo) =
            if (currentUserInfo.name == userName) me(currentUserInfo) else AssigneeViewModel(userId, userName)

        fun from(users: List<User>, userId: Long, assignee: TicketAssignee?, userInfo: CurrentUserInfo): AssigneeViewModel {
            // An id missing from the list gives a null name, which the next call turns into an
            // empty string.
            val user = users.firstOrNull { it.getId() == userId }
            return from(userId, user?.getName(), assignee, userInfo)
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(userName)
    }

    class Creator : Parcelable.Creator<AssigneeViewModel> {

        override fun createFromParcel(parcel: Parcel) =
            AssigneeViewModel(parcel.readLong(), parcel.readString())

        override fun newArray(size: Int): Array<AssigneeViewModel?> = arrayOfNulls(size)

    }

}
