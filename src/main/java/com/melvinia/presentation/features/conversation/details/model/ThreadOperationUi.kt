/*
 * Describes each action a user can run on a conversation thread as a fixed object that bundles its
 * label, accessibility text, icon, tint and severity type. Subclasses pass these values through
 * the sealed constructor. The Edit and Delete groups fix the label, icon and styling, so their
 * variants differ only in content description. The companion gathers a subset of these objects
 * into one set.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import com.melvinia.mobile.lib.app.hsds.color.d_2

import m8.a_2

import net.melvinia.android.R

import p8.b_2

/**
 * Color and type are optional, so a variant that omits them gets the default tint read through a_2
 * and ThreadOperationTypeUi.DEFAULT; only Delete overrides them.
 */
@StabilityInferred(parameters = 0)
sealed class ThreadOperationUi(
    @StringRes val labelRes: Int,
    @StringRes val contentDescription: Int,
    val icon: b_2,
    val color: d_2 = a_2.a.a().a().f().d(),
    val type: ThreadOperationTypeUi = ThreadOperationTypeUi.DEFAULT
) {
    @StabilityInferred(parameters = 0)
    data object Hide : ThreadOperationUi(
        labelRes = R.string.hide,
        contentDescription = R.string.cd_hide_from_customer,
        icon = a_2.a.b().A()
    )

    @StabilityInferred(parameters = 0)
    data object Unhide : ThreadOperationUi(
        labelRes = R.string.unhide,
        contentDescription = R.string.cd_unhide_from_customer,
        icon = a_2.a.b().B()
    )

    // "Edit" is a special case as it has potentially different content description based on the context (eg edit note, edit scheduled message)
    sealed class Edit constructor(
        @StringRes contentDescription: Int
    ) : ThreadOperationUi(
        labelRes = R.string.edit,
        contentDescription = contentDescription,
        icon = a_2.a.b().X()
    ) {
        @StabilityInferred(parameters = 0)
        data object Message : Edit(
            R.string.cd_edit_message
        )

        @StabilityInferred(parameters = 0)
        data object Note : Edit(
            R.string.cd_edit_note
        )

        @StabilityInferred(parameters = 0)
        data object ScheduledMessage : Edit(
            R.string.cd_edit_scheduled_message
        )
    }

    /**
     * Every Delete variant takes the tint read through getError() and the WARNING type, which sets
     * it apart from the operations that keep the defaults.
     */
    @StabilityInferred(parameters = 0)
    sealed class Delete constructor(
        @StringRes contentDescription: Int
    ) : ThreadOperationUi(
        labelRes = R.string.delete,
        contentDescription = contentDescription,
        icon = a_2.a.b().r0(),
        color = a_2.a.a().getError().f().d(),
        type = ThreadOperationTypeUi.WARNING
    ) {

        /**
         * Both Delete variants, Note and ScheduledMessage, inherit this warning styling and supply
         * only their content description.
         */
        @StabilityInferred(parameters = 0)
        data object Note : Delete(
            R.string.cd_delete_note
        )

        @StabilityInferred(parameters = 0)
        data object ScheduledMessage : Delete(
            R.string.cd_delete_scheduled_message
        )
    }

    @StabilityInferred(parameters = 0)
    data object CopyLink : ThreadOperationUi(
        labelRes = R.string.copy_link,
        contentDescription = R.string.cd_copy_link_to_thread,
        icon = a_2.a.b().S()
    )

    @StabilityInferred(parameters = 0)
    data object CreateNewConversation : ThreadOperationUi(
        labelRes = R.string.new_conversation,
        contentDescription = R.string.cd_start_new_conversation_from_thread,
        icon = a_2.a.b().s()
    )

    @StabilityInferred(parameters = 0)
    data object SendScheduledMessageNow : ThreadOperationUi(
        labelRes = R.string.send_now,
        contentDescription = R.string.cd_send_scheduled_message,
        icon = a_2.a.b().Z()
    )

    companion object {
        /**
         * Entries are data objects, so they compare as singletons and contains checks work, and
         * setOf keeps this insertion order when the set is iterated. Edit.Message, Edit.Note and
         * Delete.Note are not included.
         */
        val allOptions: Set<ThreadOperationUi> = setOf(
            Hide,
            Unhide,
            SendScheduledMessageNow,
            CreateNewConversation,
            CopyLink,
            Edit.ScheduledMessage,
            Delete.ScheduledMessage
        )
    }
}
