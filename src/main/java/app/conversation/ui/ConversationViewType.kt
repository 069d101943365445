/*
 * View types whose ordinals serve as RecyclerView item view-type ids.
 */
package app.conversation.ui

enum class ConversationViewType {
    SUMMARY, SNIPPET;

    companion object {
        private val items by lazy(ConversationViewType::values)
        fun fromOrdinal(index: Int) = items[index]
    }
}
