/*
 * Undo travels as a formatting option: each click passes LegacyFormattingOption.Undo to
 * onFormattingOptionClick and ignores the clicked view.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class UndoClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onFormattingOptionClick(LegacyFormattingOption.Undo)
    }
}
