/*
 * Shows one attachment event in a chat list. It writes the attachment name, then picks a failed or
 * a normal look from the event status. A failed event makes the whole row report the event to
 * attachmentUploadFailsListener, tints the name with the header colour and shows a status line.
 * Any other status hides that line, clears the row listener and opens the attachment through the
 * throttler. The normal path undoes what the failed path set, because a holder can be bound again
 * to a different event.
 */
package app.chat.ui

import android.view.View
import androidx.core.content.ContextCompat
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.ClickThrottler
import app.di2.KoinHolder
import chat.ChatMediaUi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.ui.R
import databinding.ChatEventBinding
import extensions.hide
import extensions.show
import platform.ClassNameResolver

internal class ChatEventViewHolder(
    private val containerView: View,
    private val onOpenAttachment: (ChatMediaUi) -> Unit,
    private val attachmentUploadFailsListener: (ChatMediaUi) -> Unit,
    private val throttler: ClickThrottler = ClickThrottler()
) : ChatItemViewHolder(containerView), KoinHolder {

    /**
     * Bound once to containerView; every helper below reaches its views through this binding.
     */
    private val binding = ChatEventBinding.bind(containerView)

    /**
     * Resolved on first use only, and only bindStatusText reads it, so events that never fail
     * never trigger the lookup.
     */
    private val statusViewModel: ArticleFooterContent by lazy(ClassNameResolver.b()) {
        getKoin().e().c().g<ArticleFooterContent>(ArticleFooterContent::class, null, null)
    }

    fun bind2(event: ChatMediaUi) {
        with(binding) {
            attachmentLayout.attachment.text = event.name

            // Only FAILED takes the failed path; every other status, including ones added later,
            // is drawn as normal.
            when (event.eventStatus) {
                ChatEventStatus.FAILED -> bindFailedEvent(event)
                else -> bindNormalEvent(event)
            }
        }
    }

    private fun bindFailedEvent(event: ChatMediaUi) {
        with(binding) {
            // The row gets this listener only on the failed path; bindNormalEvent sets it back to
            // null.
            chatItemRootContainer.setOnClickListener { attachmentUploadFailsListener(event) }
            attachmentLayout.attachment.setTextColor(
                ContextCompat.getColor(chatItemRootContainer.context, R.color.hs_beacon_chat_end_text_header_color)
            )

            bindStatusText()
            applyFailedBackground(event)
        }
    }

    private fun bindStatusText() {
        with(binding) {
            chatItemStatusText.apply {
                text = statusViewModel.statusText()
                show()
            }
        }
    }

    /**
     * The previous-author flag and both failed drawables are handed to
     * setupViewDependingOnPreviousMessage, which decides whether the first or the other variant is
     * applied.
     */
    private fun applyFailedBackground(event: ChatMediaUi) =
        binding.chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isHuman = event.isPreviousFromSameAuthorFlag(),
            other = { applyFailedBubble() },
            first = { applyInitialFailedBubble() }
        )

    private fun bindNormalEvent(event: ChatMediaUi) {
        binding.run {
            // Both resets are needed because a recycled holder may still show the status text and
            // row listener from an earlier failed event.
            chatItemStatusText.hide()
            chatItemRootContainer.setOnClickListener(null)

            attachmentLayout.attachment.setOnClickListener { onAttachmentClickThrottled(event) }
            attachmentLayout.attachment.setTextColor(
                ContextCompat.getColor(chatItemRootContainer.context, R.color.hs_beacon_text_link_color)
            )

            bindNormalInitialBubble(event)
        }
    }

    private fun onAttachmentClickThrottled(event: ChatMediaUi) {
        // The open goes through the holder's throttler rather than calling onOpenAttachment
        // directly.
        throttler.throttle { onOpenAttachment(event) }
    }

    private fun bindNormalInitialBubble(event: ChatMediaUi) {
        binding.run {
            chatItemRootContainer.setupViewDependingOnPreviousMessage(
                isHuman = event.isPreviousFromSameAuthorFlag(),
                other = { applyNormalBubble() },
                first = { applyInitialBubble() }
            )
        }
    }

    /**
     * There are four bubble backgrounds: initial or normal, each in an ok and a failed form.
     */
    private fun applyNormalBubble() {
        binding.run {
            bubble.background = ContextCompat
                .getDrawable(chatItemRootContainer.context, R.drawable.hs_beacon_customer_chat_normal_bubble_bg)
        }
    }

    private fun applyInitialBubble() {
        binding.run {
            bubble.background = ContextCompat
                .getDrawable(chatItemRootContainer.context, R.drawable.hs_beacon_customer_chat_initial_bubble_bg)
        }
    }

    private fun applyInitialFailedBubble() {
        binding.run {
            bubble.background = ContextCompat
                .getDrawable(chatItemRootContainer.context, R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg)
        }
    }

    private fun applyFailedBubble() {
        binding.run {
            bubble.background = ContextCompat
                .getDrawable(chatItemRootContainer.context, R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg)
        }
    }
}
