/*
 * Passes LegacyFormattingOption.NumericList to onFormattingOptionClick on each click; the bar
 * attaches it to its numbered list button.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class NumberListClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        listener.onFormattingOptionClick(LegacyFormattingOption.NumericList)
    }
}
