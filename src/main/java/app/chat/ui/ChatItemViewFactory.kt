/*
 * Maps chat events to RecyclerView view types and builds the matching view holders, using layout
 * resource IDs as the view type values. viewTypeOf chooses a layout from the event type and
 * whether the author is the customer. createViewHolder switches on that same ID, inflates the
 * layout and wraps it in a holder. Each ID that viewTypeOf can return has a branch in
 * createViewHolder, so adding a layout in one means adding it in the other. Each holder gets only
 * the callbacks its branch passes.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.AuthorUi
import chat.BaseChatEvent
import chat.ChatMediaUi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.ui.R
import functions.ActionHandler
import functions.Callback2

internal class ChatItemViewFactory {

    /**
     * Customer authors get the customer unfurled-media layout; every other author gets the agent
     * one.
     */
    private fun unfurledMediaLayoutId(author: AuthorUi) = if (author.isCustomer()) {
        R.layout.hs_beacon_chat_item_customer_unfurled_media
    } else {
        R.layout.hs_beacon_chat_item_agent_unfurled_media
    }

    /**
     * Picks one of four layouts: first customer or agent, then image or generic attachment.
     */
    private fun attachmentLayoutId(event: ChatMediaUi) = if (event.eventAuthor.isCustomer()) {
        if (event.isImage()) {
            R.layout.hs_beacon_chat_item_customer_attachment_image
        } else {
            R.layout.hs_beacon_chat_item_customer_attachment_generic
        }
    } else {
        if (event.isImage()) {
            R.layout.hs_beacon_chat_item_agent_attachment_image
        } else {
            R.layout.hs_beacon_chat_item_agent_attachment_generic
        }
    }

    /**
     * Passing parent with attachToRoot false applies the parent's layout params but leaves adding
     * the view to RecyclerView.
     */
    private fun inflateView(viewType: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    }

    /**
     * Returns a layout ID that also serves as the view type; unmatched event types throw
     * IllegalArgumentException.
     */
    fun viewTypeOf(event: BaseChatEvent): Int {
        return when (event.eventType) {
            ChatEventType.message -> if (event.eventAuthor.isCustomer()) {
                R.layout.hs_beacon_chat_item_customer_message
            } else {
                R.layout.hs_beacon_chat_item_agent_message
            }

            ChatEventType.lineItem -> R.layout.hs_beacon_chat_item_line
            // Typing indicators reuse the agent message layout whoever the author is, so they end
            // up as AgentMessageViewHolder.
            ChatEventType.isTypingMessage -> R.layout.hs_beacon_chat_item_agent_message
            // Assumes every attachment event is a ChatMediaUi; any other type fails the cast with
            // ClassCastException.
            ChatEventType.attachment -> attachmentLayoutId(event as ChatMediaUi)
            ChatEventType.unfurledMedia -> unfurledMediaLayoutId(event.eventAuthor)

            else -> throw IllegalArgumentException("Cannot find a view type of this event: ${event.eventType}")
        }
    }

    /**
     * viewType must be an ID produced by viewTypeOf; any other value throws
     * IllegalArgumentException.
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageFailToDeliverCallback: ActionHandler,
        onOpenAttachment: ActionHandler,
        attachmentUploadFailsListener: ActionHandler,
        onTap: Callback2
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.hs_beacon_chat_item_agent_message -> {
                val itemView = inflateView(viewType, parent)
                AgentMessageViewHolder(itemView)
            }

            R.layout.hs_beacon_chat_item_customer_message -> {
                val itemView = inflateView(viewType, parent)
                // Only customer messages get the delivery-failure callback.
                LinkChatItemHolder(itemView, messageFailToDeliverCallback)
            }

            R.layout.hs_beacon_chat_item_line -> {
                val itemView = inflateView(viewType, parent)
                SystemChatItemHolder(itemView)
            }

            R.layout.hs_beacon_chat_item_agent_attachment_image -> {
                val itemView = inflateView(viewType, parent)
                AttachmentViewHolder(itemView, onTap)
            }

            R.layout.hs_beacon_chat_item_agent_attachment_generic -> {
                val itemView = inflateView(viewType, parent)
                AttachmentChatItemHolder(
                    itemView,
                    onOpenAttachment
                )
            }

            R.layout.hs_beacon_chat_item_agent_unfurled_media -> {
                val itemView = inflateView(viewType, parent)
                SystemMessageViewHolder(itemView)
            }

            R.layout.hs_beacon_chat_item_customer_attachment_image -> {
                val itemView = inflateView(viewType, parent)
                // Customer image attachments take both the upload-failure listener and the tap
                // callback.
                CustomerChatItemHolder(
                    itemView,
                    attachmentUploadFailsListener,
                    onTap
                )
            }

            R.layout.hs_beacon_chat_item_customer_attachment_generic -> {
                val itemView = inflateView(viewType, parent)
                ChatEventViewHolder(itemView, onOpenAttachment, attachmentUploadFailsListener)
            }

            R.layout.hs_beacon_chat_item_customer_unfurled_media -> {
                val itemView = inflateView(viewType, parent)
                UnfurledLinkHolder(itemView)
            }

            else -> throw IllegalArgumentException("Unsupported View type")
        }
    }
}
