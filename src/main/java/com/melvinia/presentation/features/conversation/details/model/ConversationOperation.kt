/*
 * Defines the closed set of actions offered on a conversation, each pairing an icon from
 * ThemeTokens.typeScale with a label string. Reply, Forward, Workflows, Snooze and Delete are
 * classes that take an enabled flag for each instance. The rest are singleton objects that are
 * always enabled and never highlighted. The content description defaults to the label in every
 * case, and only Reply is highlighted by default.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.StringRes
import icons.IconName
import net.melvinia.android.R
import app.theme.ThemeTokens

/**
 * contentDescriptionRes defaults to labelRes, because a Kotlin default can refer to an earlier
 * parameter. It is nullable, but no subtype here overrides it.
 */
sealed class ConversationOperation(
    val icon: IconName,
    @StringRes val labelRes: Int,
    @StringRes val contentDescriptionRes: Int? = labelRes,
    val highlighted: Boolean = false,
    val enabled: Boolean = true
) {
    /**
     * Highlighted unless the caller passes false, for example Reply(enabled = true) gives enabled
     * true and highlighted true.
     */
    class Reply(
        enabled: Boolean,
        highlighted: Boolean = true
    ) : ConversationOperation(
        icon = ThemeTokens.typeScale.reply(),
        labelRes = R.string.reply,
        enabled = enabled,
        highlighted = highlighted
    )

    class Forward(enabled: Boolean) : ConversationOperation(
        icon = ThemeTokens.typeScale.forward(),
        labelRes = R.string.forward,
        enabled = enabled
    )

    class Workflows(enabled: Boolean) : ConversationOperation(
        icon = ThemeTokens.typeScale.workflows(),
        labelRes = R.string.manual_workflows,
        enabled = enabled
    )

    class Snooze(enabled: Boolean) : ConversationOperation(
        icon = ThemeTokens.typeScale.snooze(),
        labelRes = R.string.snooze,
        enabled = enabled
    )

    class Delete(enabled: Boolean) : ConversationOperation(
        icon = ThemeTokens.typeScale.delete(),
        labelRes = R.string.delete,
        enabled = enabled
    )

    /**
     * As data objects these have structural equals and a readable toString, and their enabled and
     * highlighted values are fixed at true and false.
     */
    data object Follow : ConversationOperation(
        icon = ThemeTokens.typeScale.follow(),
        labelRes = R.string.follow
    )

    data object Share : ConversationOperation(
        icon = ThemeTokens.typeScale.share(),
        labelRes = R.string.share
    )

    data object AddNote : ConversationOperation(
        icon = ThemeTokens.typeScale.addNote(),
        labelRes = R.string.add_note
    )

    data object Move : ConversationOperation(
        icon = ThemeTokens.typeScale.move(),
        labelRes = R.string.move
    )
}
