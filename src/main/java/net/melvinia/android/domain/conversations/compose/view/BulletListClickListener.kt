/*
 * Sends LegacyFormattingOption.BulletList to the listener's onFormattingOptionClick on each click,
 * the same callback path the other formatting toolbar buttons use.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.compose.model.LegacyFormattingOption
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class BulletListClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        listener.onFormattingOptionClick(LegacyFormattingOption.BulletList)
    }
}
