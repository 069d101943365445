/*
 * Binds a system chat row by copying the event's text into its one text view, with no bubble,
 * avatar or click setup.
 */
package app.chat.ui

import android.view.View
import app.databinding.ChatItemSystemBinding
import chat.ChatEventUi

internal class SystemChatItemHolder(private val containerView: View) :
    ContainerViewHolder(containerView) {

    private val binding: ChatItemSystemBinding = ChatItemSystemBinding.bind(containerView)

    fun bind(event: ChatEventUi) = with(binding) {
        line1TextView.text = event.getText()
    }

}
