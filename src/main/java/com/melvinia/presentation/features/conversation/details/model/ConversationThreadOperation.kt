/*
 * Describes each action offered on a conversation thread item by its label, accessibility
 * description and icon, given as Android resource IDs, plus an option type. Edit and Delete are
 * sealed groups that fix a shared label and icon, so each subtype supplies only its content
 * description. Delete also sets every one of its subtypes to WARNING, while the other operations
 * keep the DEFAULT type. allOptions collects the five singleton operations into one set.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.melvinia.android.R

sealed class ConversationThreadOperation(
    @StringRes val labelRes: Int,
    @StringRes val contentDescription: Int,
    @DrawableRes val icon: Int,
    val type: ConversationThreadOptionType = ConversationThreadOptionType.DEFAULT,
) {

    data object Hide : ConversationThreadOperation(
        labelRes = R.string.hide,
        contentDescription = R.string.cd_hide_from_customer,
        icon = R.drawable.ic_eye_closed_large,
    )

    data object Unhide : ConversationThreadOperation(
        labelRes = R.string.unhide,
        contentDescription = R.string.cd_unhide_from_customer,
        icon = R.drawable.ic_eye_open_large,
    )

    data object SendScheduledMessageNow : ConversationThreadOperation(
        labelRes = R.string.send_now,
        contentDescription = R.string.cd_send_scheduled_message,
        icon = R.drawable.ic_plane_large,
    )

    /**
     * Any further Edit subtype inherits the edit label and pencil icon and differs only by the
     * content description it passes.
     */
    sealed class Edit(
        @StringRes contentDescription: Int,
    ) : ConversationThreadOperation(
        labelRes = R.string.edit,
        contentDescription = contentDescription,
        icon = R.drawable.ic_pencil_large,
    ) {

        data object ScheduledMessage : Edit(
            contentDescription = R.string.cd_edit_scheduled_message,
        )
    }

    sealed class Delete(
        @StringRes contentDescription: Int,
    ) : ConversationThreadOperation(
        labelRes = R.string.delete,
        contentDescription = contentDescription,
        icon = R.drawable.ic_trash_large,
        type = ConversationThreadOptionType.WARNING,
    ) {

        data object ScheduledMessage : Delete(
            contentDescription = R.string.cd_delete_scheduled_message,
        )
    }

    companion object {
        /**
         * The set is listed by hand, so a new subtype is left out of it until it is added here.
         */
        val allOptions: Set<ConversationThreadOperation> = setOf(
            Hide,
            Unhide,
            SendScheduledMessageNow,
            Edit.ScheduledMessage,
            Delete.ScheduledMessage,
        )
    }
}
