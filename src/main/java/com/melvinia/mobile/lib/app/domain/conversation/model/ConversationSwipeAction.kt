/*
 * Swipe actions persisted by their storedValue string; only EDIT is left out of pickableActions.
 */
package com.melvinia.mobile.lib.app.domain.conversation.model

enum class ConversationSwipeAction(val storedValue: String, val isPickable: Boolean = true) {
    ASSIGN("assign"),
    CLOSE("close"),
    DELETE("delete"),
    MANUAL_WORKFLOW("manual_workflow"),
    MOVE("move"),
    SNOOZE("snooze"),
    SPAM("spam"),
    STATUS("status"),
    TAG("tag"),
    NONE("none"),
    EDIT("edit", false);

    companion object {
        /**
         * An unknown stored string falls back to NONE instead of failing, so "archive" gives NONE.
         */
        fun fromStoredValueOrNone(storedValue: String): ConversationSwipeAction {
            return entries.firstOrNull { it.storedValue == storedValue } ?: NONE
        }

        /**
         * Keeps declaration order and includes NONE.
         */
        val pickableActions: List<ConversationSwipeAction> = entries.filter { it.isPickable }
    }
}
