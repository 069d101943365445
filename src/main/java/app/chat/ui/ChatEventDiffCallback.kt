package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import chat.BaseChatEvent

/**
 * Diff callback used by the RecyclerView ListAdapter to determine item and content equality
 * of each chat event item. Used to support smart refresh of elements
 */
abstract class ChatEventDiffCallback {
    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<BaseChatEvent> =
            object : DiffUtil.ItemCallback<BaseChatEvent>() {
                override fun areItemsTheSame(
                    oldChatEventUi: BaseChatEvent,
                    newChatEventUi: BaseChatEvent
                ): Boolean {
                    // A typing message matches a new event flagged as updating it even when the
                    // ids differ. The typing row is then updated in place, not removed and
                    // reinserted.
                    return oldChatEventUi.eventId == newChatEventUi.eventId ||
                            oldChatEventUi.isTypingMessage && newChatEventUi.isUpdatingTypingMessageFlag
                }

                override fun areContentsTheSame(
                    oldEvent: BaseChatEvent,
                    newEvent: BaseChatEvent
                ): Boolean {
                    // A false result makes the list rebind the row.
                    return oldEvent.isContentEqual(newEvent)
                }
            }

        /**
         * Every adapter shares this one instance.
         */
        val diffCallback: DiffUtil.ItemCallback<BaseChatEvent>
            get() = DIFF_CALLBACK
    }
}
