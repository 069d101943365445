/*
 * Binds a customer text message with tappable links. bind linkifies the text, enables link taps,
 * and hands on to bindEvent. bindEvent lays out the row through
 * setupViewDependingOnPreviousMessage, then picks failed or normal styling. In both branches
 * isMiddleMessage chooses between a normal background and an initial background, with failed
 * variants for FAILED. A failed row shows a generic send-failed text, and a tap on its root passes
 * through the throttler to failsListener; a normal row clears both.
 */
package app.chat.ui

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.ClickThrottler
import app.databinding.ChatItemLinkBinding
import app.di2.KoinComponent
import app.di2.inject
import app.extensions.gone
import app.extensions.visible
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.presentation.extensions.linkifyWithoutFromHtml
import com.melvinia.beacon.ui.R
import chat.ChatEventUi

internal class LinkChatItemHolder(
    private val containerView: View,
    private val failsListener: (ChatEventUi) -> Unit,
) : ContainerViewHolder(containerView),
    KoinComponent {

    private val binding: ChatItemLinkBinding = ChatItemLinkBinding.bind(containerView)
    private val strings: ArticleFooterContent by inject()
    /**
     * This throttler is built with 1000L, while AttachmentChatItemHolder defaults to a no-argument
     * ClickThrottler.
     */
    private val clickThrottler = ClickThrottler(1000L)

    private fun bindEvent(event: ChatEventUi) = with(binding) {
        chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isMiddleMessage = event.isMiddleMessage
        )
        when (event.status) {
            ChatEventStatus.FAILED -> bindFailedEvent(event)
            else -> bindBubble(event.isMiddleMessage)
        }
    }

    private fun bindBubble(middleMessage: Boolean) = with(binding) {
        chatItemStatusText.gone()
        chatItemRootContainer.setOnClickListener(null)
        // Here a middle message maps to the normal background and a first message to the initial
        // background. In AttachmentChatItemHolder the middle background depends on
        // hasFollowingMessage instead.
        chatBubbleContainer.background = if (middleMessage) {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_normal_bubble_bg
            )
        } else {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_initial_bubble_bg
            )
        }
    }

    private fun bindFailedEvent(event: ChatEventUi) = with(binding) {
        // The listener captures this event. bindBubble sets it to null, so a row rebound as
        // non-failed stops retrying.
        chatItemRootContainer.setOnClickListener { onBubbleClick(event) }
        chatItemStatusText.visible()
        chatItemStatusText.text = strings.getSendFailedGeneric()
        chatBubbleContainer.background = if (event.isMiddleMessage) {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg
            )
        } else {
            ContextCompat.getDrawable(
                chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg
            )
        }
    }

    private fun onBubbleClick(event: ChatEventUi) {
        clickThrottler.throttle {
            notifyFailsListener(event)
        }
    }

    private fun notifyFailsListener(event: ChatEventUi) {
        failsListener(event)
    }

    fun bind(event: ChatEventUi) = with(binding) {
        messageTextView.text = event.getText().linkifyWithoutFromHtml()
        // Without LinkMovementMethod, the link spans that linkifyWithoutFromHtml adds would show
        // but would not respond to taps.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        bindEvent(event)
    }

    companion object

}
