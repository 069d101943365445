/*
 * Binds a system message's title and subtitle, then picks its bubble background from its place in
 * a run of same-author messages. isFirstFromSameAuthor is passed to
 * setupViewDependingOnPreviousMessage. Its initial block chooses the middle or normal background
 * from hasNextMessageFromSameAuthor, and its else block sets the initial background.
 */
package app.chat.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.melvinia.beacon.ui.R
import chat.SystemMessageEventUi
import databinding.ChatItemSystemBinding

internal class SystemMessageViewHolder(
    private val containerView: View
) : ContainerViewHolder(containerView) {
    private val binding = ChatItemSystemBinding.bind(containerView)

    internal fun bind9(event: SystemMessageEventUi) {
        binding.chatItemTitle.text = event.title
        binding.chatItemSubtitle.text = event.subtitle

        // Both flags are read from the event on every bind, so a recycled holder always gets a
        // fresh background.
        bindRootContainer(event.isFirstFromSameAuthor, event.hasNextMessageFromSameAuthor)

    }

    private fun bindRootContainer(isFirstFromSameAuthor: Boolean, hasNextMessageFromSameAuthor: Boolean) {
        binding.chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isPreviousMessageLineItem = isFirstFromSameAuthor,
            initialBlock = { setMiddleBubbleCallback(hasNextMessageFromSameAuthor) },
            elseBlock = { resetBubbleBackground() }
        )
    }

    private fun setMiddleBubbleCallback(hasNextMessageFromSameAuthor: Boolean) {
        setBubbleBackground(hasNextMessageFromSameAuthor)
    }

    /**
     * Example: true gives the middle background, false gives the normal one. Visibility is not
     * changed here, whatever the parameter name suggests.
     */
    private fun setBubbleBackground(hideAvatar: Boolean) {
        if (hideAvatar) {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_middle_bubble_bg
            )
        } else {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_normal_bubble_bg
            )
        }
    }

    /**
     * Always sets the initial background, whatever either flag says.
     */
    private fun resetBubbleBackground() {
        binding.chatItemBubble.background = ContextCompat.getDrawable(
            binding.chatItemRootContainer.context,
            R.drawable.hs_beacon_agent_chat_initial_bubble_bg
        )
    }
}
