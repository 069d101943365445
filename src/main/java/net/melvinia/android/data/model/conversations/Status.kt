/*
 * Conversation statuses, each with a numeric order and a text label; lookups by either key return
 * OPEN when nothing matches.
 */
package net.melvinia.android.data.model.conversations

enum class Status(
    val order: Int,
    val label: String
) {
    OPEN(1, label = "active"),
    PENDING(2, label = "pending"),
    CLOSED(3, label = "closed"),
    SPAM(4, label = "spam");

    companion object {
        fun from(label: String?) = values().find { it.label == label }.orDefault()
        fun from(order: Int) = values().find { it.order == order }.orDefault()
        fun all() = values().asList()
        /**
         * Keeps the other three statuses in declaration order.
         */
        fun newConversationStatuses() = values()
            .filter { it != SPAM }

        fun Status?.orDefault(): Status = this ?: OPEN
        /**
         * A null status becomes CLOSED here, not OPEN; neither from method uses this.
         */
        fun Status?.orDraftDefault(): Status = this ?: CLOSED
    }
}
