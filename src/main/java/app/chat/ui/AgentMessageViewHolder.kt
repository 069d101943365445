/*
 * Renders one agent chat event as either a typing indicator or a linkified text message, then
 * binds the author and the bubble layout. bind8 is the only entry point. It chooses the content by
 * event type, then calls bindAuthor, then bindMessageLayout. The layout step runs last, and on
 * every path it sets the avatar's visibility, which bindAuthor does not do. ChatAdapter calls
 * hideLoadingDots when this holder is recycled.
 */
package app.chat.ui

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.presentation.extensions.linkifyWithoutFromHtml
import com.melvinia.beacon.ui.R
import chat.AuthorUi
import chat.ChatEventUi
import databinding.ChatItemAgentMessageBinding
import extensions.animateLoadingDots
import extensions.hide
import extensions.makeInvisible
import extensions.setLoadingDrawable
import extensions.show
import extensions.updateMargins

internal class AgentMessageViewHolder(
    private val containerView: View
) : ContainerViewHolder(containerView) {
    private val binding = ChatItemAgentMessageBinding.bind(containerView)

    /**
     * Every view is reset on each bind, so a recycled holder does not keep a typing or text state
     * from an earlier event.
     */
    internal fun bind8(event: ChatEventUi) {
        if (event.eventType == ChatEventType.isTypingMessage) {
            showTypingIndicator()
        } else {
            showTextMessage(event.body)
        }
        // Author binding runs before layout binding, so the avatar's image or initials are set
        // before the layout step shows it or makes it invisible.
        bindAuthor(event.eventAuthor)
        bindMessageLayout(event)
    }

    private fun showTypingIndicator() {
        hide(binding.chatItemMessage)
        show(binding.chatItemLoadingDots)
        binding.chatItemLoadingDots.setLoadingDrawable(res = R.drawable.hs_beacon_loading_dots, startAnimation = true)
    }

    private fun showTextMessage(text: String) {
        // This is the same call that hideLoadingDots makes, applied before the text view is shown.
        binding.chatItemLoadingDots.animateLoadingDots(true)
        show(binding.chatItemMessage)
        binding.chatItemMessage.text = text.linkifyWithoutFromHtml()
        // Without LinkMovementMethod, the link spans from linkifyWithoutFromHtml would still
        // render but taps on them would do nothing.
        binding.chatItemMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * System authors get a name and initials only, with no photo. Other authors have the name
     * hidden and get a photo or initials.
     */
    private fun bindAuthor(author: AuthorUi) {
        if (author.isSystem) {
            bindAuthorName(author)
            return
        }
        hide(binding.chatItemAuthorName)
        binding.chatItemAuthorAvatar.renderAvatarOrInitials(author.initials, author.photo)
    }

    private fun bindAuthorName(author: AuthorUi) {
        // A null or empty name hides the name view instead of showing a blank line.
        if (author.displayName.isNullOrEmpty()) {
            hide(binding.chatItemAuthorName)
        } else {
            show(binding.chatItemAuthorName)
            binding.chatItemAuthorName.text = author.displayName
        }
        binding.chatItemAuthorAvatar.renderInitials(author.initials)
    }

    private fun bindMessageLayout(event: ChatEventUi) {
        // When this flag is true, the avatar is shown and the top margin is zeroed. The bubble
        // background is not set on this path.
        if (event.isNextFromSameAuthorFlag2) {
            show(binding.chatItemAuthorAvatar)

            binding.chatItemRootContainer.updateMargins(top = 0)
            return
        }

        binding.chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isPreviousMessageLineItem = event.isPreviousMessageLineItemFlag,
            initialBlock = { bindAuthorAvatarCallback(event) },
            elseBlock = { bindBubbleCallback(event) }
        )
    }

    /**
     * When hideAvatar is true, the bubble gets the initial background, otherwise the normal one.
     * The avatar is shown in both cases.
     */
    private fun setBubbleBackground(hideAvatar: Boolean) {
        if (hideAvatar) {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_initial_bubble_bg
            )
        } else {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_normal_bubble_bg
            )
        }

        show(binding.chatItemAuthorAvatar)
    }


    /**
     * The name is hidden but the avatar is only made invisible. When hideAvatar is true, the
     * bubble gets the middle background, otherwise the normal one.
     */
    private fun hideAuthorNameAndAvatar(hideAvatar: Boolean) {
        hide(binding.chatItemAuthorName)
        makeInvisible(binding.chatItemAuthorAvatar)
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
     * Called from ChatAdapter.onViewRecycled.
     */
    fun hideLoadingDots() {
        binding.chatItemLoadingDots.animateLoadingDots(true)
    }

    /**
     * When the same author has another event next, the bubble gets the middle background,
     * otherwise the normal one.
     */
    private fun bindAuthorAvatarCallback(event: ChatEventUi) {
        hideAuthorNameAndAvatar(hideAvatar = event.hasNextFromSameAuthor)
    }

    /**
     * When the same author has another event next, the bubble gets the initial background,
     * otherwise the normal one.
     */
    private fun bindBubbleCallback(event: ChatEventUi) {
        setBubbleBackground(hideAvatar = event.hasNextFromSameAuthor)
    }

}
