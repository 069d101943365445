/*
 * Describes each action the conversation bottom bar can show, pairing a design-token icon, a
 * string resource label, an enabled flag and a color. Operations whose availability varies are
 * classes taking an enabled flag; fixed ones are data objects that are always enabled. All use the
 * neutral strong color except Delete, which uses the error color. The classes don't override
 * equals, so two separately built instances compare unequal even when their flags match.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.StringRes
import com.melvinia.mobile.lib.app.hsds.color.HsColor
import m8.DesignTokens
import net.melvinia.android.R
import p8.BottomBarIcon

/**
 * When adding new operations here, add them to
 * [ConversationBottomBarOperations.primaryOperations] or
 * [ConversationBottomBarOperations.secondaryOperations].
 */

sealed class ConversationBottomBarOperation(
    val icon: BottomBarIcon,
    @StringRes val labelRes: Int,
    val enabled: Boolean = true,
    val color: HsColor = DesignTokens.colors().neutral().strong().toHsColor()
) {
    /**
     * Reply has no default for enabled, so every caller must decide whether replying is allowed.
     */
    class Reply(enabled: Boolean) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().reply(),
            labelRes = R.string.reply,
            enabled = enabled
        )

    /**
     * CloseConversation defaults to enabled, unlike Reply.
     */
    class CloseConversation(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().closeConversation(),
            labelRes = R.string.close_conversation,
            enabled = enabled
        )

    /**
     * As a data object, AddNote is one shared instance that can't be disabled; its icon and color
     * are read from the design tokens once, when the object is first initialized.
     */
    data object AddNote :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().addNote(),
            labelRes = R.string.add_note
        )

    // region More Menu operations
    class Forward(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().forward(),
            labelRes = R.string.forward,
            enabled = enabled
        )

    class Snooze(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().snooze(),
            labelRes = R.string.snooze,
            enabled = enabled
        )

    /**
     * Like Reply, Workflows requires an explicit enabled value.
     */
    class Workflows(enabled: Boolean) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().workflows(),
            labelRes = R.string.manual_workflows,
            enabled = enabled
        )

    data object Move :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().move(),
            labelRes = R.string.move
        )

    data object Share :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().share(),
            labelRes = R.string.share
        )

    /**
     * Follow and Unfollow are separate objects; choosing which one to show is left to whoever
     * builds the operation lists.
     */
    data object Unfollow :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().unfollow(),
            labelRes = R.string.unfollow
        )

    data object Follow :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().follow(),
            labelRes = R.string.follow
        )

    data object Spam :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().spam(),
            labelRes = R.string.spam
        )

    data object NotSpam :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().spam(), // Note: same icon as Spam.
            labelRes = R.string.not_spam
        )

    /**
     * Delete is the only operation that overrides the default color, drawing it in the error tone.
     */
    class Delete(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = DesignTokens.icons().delete(),
            labelRes = R.string.delete,
            enabled = enabled,
            color = DesignTokens.colors().error.strong().toHsColor()
        )
    // endregion
}
