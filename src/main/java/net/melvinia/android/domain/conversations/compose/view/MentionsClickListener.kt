/*
 * Reports a click as the AddMention formatting option through onFormattingOptionClick, the same
 * method the text style buttons use, not a separate mentions callback.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class MentionsClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        listener.onFormattingOptionClick(LegacyFormattingOption.AddMention)
    }
}
