/*
 * Binds a chat row that shows a file attachment from an agent. bind sets the file name, wires a
 * tap on the name through the throttler to onOpenAttachment, switches the row between a
 * downloading look and an idle look, and then styles the bubble. The bubble styling goes through
 * setupViewDependingOnPreviousMessage with two callbacks: one shows the avatar on the
 * initial-bubble background, and the other hides the avatar and picks a background from
 * hasFollowingMessage. Both status branches set all three status views, so a recycled holder keeps
 * no download look from its previous event.
 */
package app.chat.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.melvinia.beacon.ui.R
import app.beacon.ui.ClickThrottler
import app.databinding.ChatItemAttachmentBinding
import app.di2.KoinComponent
import app.extensions.gone
import app.extensions.invisible
import app.extensions.visible
import chat.ChatMediaUi

/**
 * When no throttler is passed, the holder uses a default-constructed ClickThrottler.
 */
internal class AttachmentChatItemHolder(
    private val containerView: View,
    private val onOpenAttachment: (ChatMediaUi) -> Unit,
    private val throttler: ClickThrottler = ClickThrottler(),
) : ContainerViewHolder(containerView),
    KoinComponent {

    private val binding: ChatItemAttachmentBinding = ChatItemAttachmentBinding.bind(containerView)

    private fun bindAgent(event: ChatMediaUi) = with(binding) {
        chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isMiddleMessage = event.isMiddleMessage,
            onMiddleMessage = { bindBubbleMiddle(event) },
            onInitialMessage = { bindInitialAgent(event) }
        )
    }

    private fun bindInitialAgent(event: ChatMediaUi) = with(binding) {
        chatBubbleContainer.background = ContextCompat.getDrawable(
            chatItemRootContainer.context,
            R.drawable.hs_beacon_agent_chat_initial_bubble_bg
        )
        chatItemAuthorAvatar.renderAvatarOrInitials(event.getAvatar().url, event.getAvatar().initials)
        chatItemAuthorAvatar.visible()
    }

    private fun bindBubbleMiddle(event: ChatMediaUi) {
        bindBubble(event.hasFollowingMessage)
    }

    private fun bindBubble(middleMessage: Boolean) = with(binding) {
        // The avatar is hidden with invisible, while the loader in showIdle uses gone.
        chatItemAuthorAvatar.invisible()
        // middleMessage is the event's hasFollowingMessage. If another message follows, the row
        // gets the middle background; otherwise it gets the normal one.
        chatBubbleContainer.background = if (middleMessage) {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_middle_bubble_bg
            )
        } else {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_normal_bubble_bg
            )
        }
    }

    private fun bindStatus(status: ChatAttachmentStatus) {
        // Only Downloading shows the loader. Every other ChatAttachmentStatus falls to the idle
        // look.
        when (status) {
            ChatAttachmentStatus.Downloading -> showDownloading()
            else -> showIdle()
        }
    }

    private fun showIdle() = with(binding) {
        attachmentLayout.fileNameTextView.isEnabled = true
        attachmentLayout.attachmentIcon.visible()
        attachmentLayout.downloadingAttachmentLoader.gone()
    }

    private fun showDownloading() = with(binding) {
        // Disabling the name view while downloading means Android does not fire its click
        // listener, so a tap cannot start another open until the row is rebound as idle.
        attachmentLayout.fileNameTextView.isEnabled = false
        attachmentLayout.attachmentIcon.invisible()
        attachmentLayout.downloadingAttachmentLoader.visible()
    }

    private fun onAttachmentClick(event: ChatMediaUi) {
        // Each tap goes through the throttler, and the throttler decides whether
        // notifyOpenAttachment runs for that tap.
        throttler.throttle {
            notifyOpenAttachment(event)
        }
    }

    private fun notifyOpenAttachment(event: ChatMediaUi) {
        onOpenAttachment(event)
    }

    fun bind(event: ChatMediaUi) = with(binding) {
        attachmentLayout.fileNameTextView.text = event.getTitle()
        // The listener captures this event and is replaced on every bind, so a recycled row opens
        // its current attachment and not the previous one.
        attachmentLayout.fileNameTextView.setOnClickListener { onAttachmentClick(event) }
        bindStatus(event.attachmentStatus)
        bindAgent(event)
    }

}
