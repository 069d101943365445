/*
 * Builds the assignee list and the attachment items for the compose screen. toUserUis maps each
 * mailbox user through toUserUi, adds a synthetic "anyone" entry, and sorts the result. toUserUi
 * marks the assignee as selected and relabels the current user and teams with string resources.
 */
package app.presentation.mapper

import app.strings.StringProvider
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserType
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import com.melvinia.presentation.model.UserUi
import com.melvinia.presentation.model.sort
import net.melvinia.android.R

class UserAttachmentUiMapper(private val androidResources: StringProvider) {

    private fun toUserUi(
        user: MailboxUser,
        currentUserId: IdLong<User>?,
        currentAssigneeId: IdLong<User>?
    ): UserUi {
        // isSelected is set before the name overrides, and copy keeps it in every branch.
        var userUi = UserUi(
            id = user.id,
            name = user.name.fullName,
            photoUrl = user.photoUrl,
            initials = user.name.nameInitials,
            isSelected = user.id == currentAssigneeId
        )

        // The current-user check comes first. A user who is both the current user and a team is
        // shown as "me", not by the team format.
        userUi = when {
            user.id == currentUserId -> userUi.copy(
                name = androidResources.getString(R.string.me),
                isCurrentUser = true
            )

            // A team keeps its full name but wrapped in the assign_team_name format.
            user.type == UserType.TEAM -> userUi.copy(
                name = androidResources.formatString(R.string.assign_team_name, user.name.fullName)
            )

            else -> userUi
        }
        return userUi
    }

    /**
     * The size is read from the attachment's file when this method is called. The UUID and the
     * thread attachment id are both kept on the item.
     */
    fun toAttachmentUi(attachmentFile: AttachmentFile, status: AttachmentStatus): AttachmentUi {
        return AttachmentUi(
            uuid = attachmentFile.uuid,
            id = attachmentFile.threadAttachmentId,
            filename = attachmentFile.documentFileName,
            status = status,
            size = attachmentFile.file.length(),
            media = attachmentFile.documentType
        )
    }

    fun toUserUis(
        mailboxUsers: List<MailboxUser>,
        currentUserId: IdLong<User>,
        currentAssigneeId: IdLong<User>
    ): List<UserUi> {
        // The "anyone" entry is appended after the mailbox users and has no photo. It is selected
        // only when the current assignee is the Anyone id.
        val userUis = mailboxUsers
            .map { toUserUi(it, currentUserId, currentAssigneeId) }
            .plus(
                UserUi(
                    id = User.Anyone.id,
                    name = androidResources.getString(R.string.anyone),
                    initials = "",
                    isSelected = currentAssigneeId == User.Anyone.id
                )
            )

        // Final order comes from the sort extension, not from the input list, so the "anyone"
        // entry need not end up last.
        return userUis.sort()
    }
}
