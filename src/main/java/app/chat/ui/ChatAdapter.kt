/*
 * Feeds chat events into a RecyclerView, using ListAdapter diffing through ChatEventDiffCallback.
 * ChatItemViewFactory maps each event to a view type and builds the holder for that type, passing
 * all four callbacks. onBindViewHolder dispatches first on the event's class, then on the holder's
 * class. A message or attachment bound to a holder that does not match throws. A system message
 * with a mismatched holder is skipped. Agent message holders reset their loading dots when
 * recycled.
 */
package app.chat.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.BaseChatEvent
import chat.ChatEventUi
import chat.ChatMediaUi
import chat.SystemMessageEventUi

internal class ChatAdapter(
    private val viewHolderFactory: ChatItemViewFactory = ChatItemViewFactory(),
    private val messageFailToDeliverCallback: (BaseChatEvent) -> Unit,
    private val onOpenAttachment: (ChatEventUi) -> Unit,
    private val attachmentUploadFailsListener: (BaseChatEvent) -> Unit,
    private val onImageTap: (imageUrl: String, sharedImageView: ImageView) -> Unit
) : ListAdapter<BaseChatEvent, RecyclerView.ViewHolder>(ChatEventDiffCallback.diffCallback) {
    /**
     * Passes a copy so that later changes to the caller's list do not alter the list ListAdapter
     * diffs against. It also avoids ListAdapter ignoring a resubmitted instance it already holds.
     */
    fun submitEvents(events: List<BaseChatEvent>) {
        submitList(events.toList())
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * The factory's view type must match the holder that createViewHolder builds, or the when
     * blocks below get a holder they do not support.
     */
    override fun getItemViewType(position: Int): Int {
        val baseChatEvent = currentList[position]
        return viewHolderFactory.viewTypeOf(baseChatEvent)
    }

    /**
     * An event outside these three classes is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseChatEvent = currentList[position]
        if (baseChatEvent is ChatEventUi) {
            bindMessage(holder, baseChatEvent)
        } else if (baseChatEvent is ChatMediaUi) {
            bindAttachment(holder, baseChatEvent)
        } else if (baseChatEvent is SystemMessageEventUi) {
            bindSystemMessage(holder, baseChatEvent)
        }
    }

    /**
     * Example: a ChatEventUi given a holder of another class reaches else and throws
     * IllegalArgumentException.
     */
    private fun bindMessage(holder: RecyclerView.ViewHolder, event: ChatEventUi) {
        when (holder) {
            is AgentMessageViewHolder -> {
                holder.bind8(event)
            }
            is CustomerChatItemHolder -> {
                holder.bind3(event)
            }
            is SystemChatItemHolder -> {
                holder.bind5(event)
            }
            else -> {
                throw IllegalArgumentException("Unsupported View Holder")
            }
        }
    }

    private fun bindAttachment(holder: RecyclerView.ViewHolder, event: ChatMediaUi) {
        when (holder) {
            is AttachmentViewHolder -> {
                holder.bind7(event)
            }
            is AttachmentChatItemHolder -> {
                holder.bind6(event)
            }
            is ChatEventViewHolder -> {
                holder.bind2(event)
            }
            is MediaChatItemHolder -> {
                holder.bind(event)
            }
            else -> {
                throw IllegalArgumentException("Unsupported View Holder")
            }
        }
    }

    /**
     * This when has no else, so an unexpected holder is ignored instead of throwing.
     */
    private fun bindSystemMessage(holder: RecyclerView.ViewHolder, event: SystemMessageEventUi) {
        when (holder) {
            is SystemMessageViewHolder -> {
                holder.bind9(event)
            }
            is UnfurledLinkHolder -> {
                holder.bind(event)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory.createViewHolder(
            parent,
            viewType,
            messageFailToDeliverCallback,
            onOpenAttachment,
            attachmentUploadFailsListener,
            onImageTap
        )
    }

    /**
     * super is called first. After that, only agent message holders get extra cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AgentMessageViewHolder) {
            holder.hideLoadingDots()
        }
    }
}
