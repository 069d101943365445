/*
 * Tells whether conversations are shown for a search or for a folder; isSearch is true only for
 * SEARCH.
 */
package net.melvinia.android.domain.conversations.threads.model

enum class ConversationMode {
    SEARCH,
    FOLDER;

    val isSearch get() = this == SEARCH

    companion object {
        /**
         * No separator is added, giving "net.melvinia.androidTAB_CONVERSATION_MODE".
         */
        const val TAG = "net.melvinia.android" + "TAB_CONVERSATION_MODE"
    }
}
