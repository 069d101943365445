package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.StringRes
import app.theme.ThemeTokens
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import icons.IconName
import net.melvinia.android.R

/**
 * When adding new operations here, add them to
 * [ConversationBottomBarOperations.primaryOperations] or
 * [ConversationBottomBarOperations.secondaryOperations].
 */

sealed class ConversationBottomBarOperation(
    val icon: IconName,
    @StringRes val labelRes: Int,
    val enabled: Boolean = true,
    val color: HsDsColorScheme = ThemeTokens.colorScheme.neutral.text.strong
) {
    /**
     * Reply has no default for enabled, so every caller must decide whether it is usable.
     */
    class Reply(enabled: Boolean) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.reply(),
            labelRes = R.string.reply,
            enabled = enabled
        )

    /**
     * This is a plain class because enabled varies, so instances compare by identity rather than
     * by value.
     */
    class CloseConversation(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.closeConversation(),
            labelRes = R.string.close_conversation,
            enabled = enabled
        )

    /**
     * Data objects take no enabled argument, so they are always enabled and use the neutral strong
     * color.
     */
    data object AddNote :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.addNote(),
            labelRes = R.string.add_note
        )

    // region More Menu operations
    class Forward(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.forward(),
            labelRes = R.string.forward,
            enabled = enabled
        )

    class Snooze(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.snooze(),
            labelRes = R.string.snooze,
            enabled = enabled
        )

    /**
     * Like Reply, enabled has no default here and must always be passed.
     */
    class Workflows(enabled: Boolean) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.workflows(),
            labelRes = R.string.manual_workflows,
            enabled = enabled
        )

    data object Move :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.move(),
            labelRes = R.string.move
        )

    data object Share :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.share(),
            labelRes = R.string.share
        )

    data object Unfollow :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.unfollow(),
            labelRes = R.string.unfollow
        )

    data object Follow :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.follow(),
            labelRes = R.string.follow
        )

    data object Spam :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.spam(),
            labelRes = R.string.spam
        )

    /**
     * The label is the only visible difference from Spam.
     */
    data object NotSpam :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.spam(), // Note: same icon as Spam.
            labelRes = R.string.not_spam
        )

    /**
     * This is the only operation that overrides the default color, using the error strong token
     * instead.
     */
    class Delete(enabled: Boolean = true) :
        ConversationBottomBarOperation(
            icon = ThemeTokens.typeScale.delete(),
            labelRes = R.string.delete,
            enabled = enabled,
            color = ThemeTokens.colorScheme.error.text.strong
        )
    // endregion
}
