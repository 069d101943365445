/*
 * Persists navigation state in a private shared-preferences file and rebuilds it as a NavState.
 * Each private property reads its key afresh on every access and each setter writes one key, so
 * toNavState reflects whatever was last written. Reading the view id can itself write: when none
 * is stored, a legacy folder id is moved under the view id key and removed. Instances come only
 * from create, which opens the preferences file.
 */
package net.melvinia.android.data

import android.content.Context
import net.melvinia.android.data.model.session.NavState
import app.prefs.AppPreferences

class StateStore private constructor(private val store: AppPreferences) {

    private val bulkModeSelections: List<Long>
        get() = store.getLongList(BULK_MODE_SELECTIONS_KEY)

    private val conversationId: Long
        get() = store.getLong(CONVERSATION_ID_KEY)

    /**
     * Falls back to the legacy migration only when no view id is stored; after one migration,
     * later reads find the view id directly.
     */
    private val viewId: String
        get() = store.getString(VIEW_ID_KEY) ?: folderId

    // Moves a stored legacy folder id over to the view id; 0 means none was stored.
    private val folderId: String
        get() = (store.getLong(FOLDER_ID_KEY).takeIf { it != 0L }?.toString()?.also {
            store.remove(FOLDER_ID_KEY)
            setViewId(it)
        } ?: "")

    private val mailboxId: Long
        get() = store.getLong(MAILBOX_ID_KEY)

    private val isRefresh: Boolean
        get() = store.getBoolean(REFRESH_KEY)

    /**
     * Not read-only: building the state may trigger the folder migration.
     */
    fun toNavState() = NavState(
        needsRefresh = isRefresh,
        mailboxId = mailboxId,
        folderId = viewId,
        conversationId = conversationId,
        bulkModeSelections = bulkModeSelections
    )

    /**
     * Removes every key in the file, including the view id and any legacy folder id.
     */
    fun clear() {
        store.clear()
    }

    fun setRefresh(refresh: Boolean) {
        store.putBoolean(REFRESH_KEY, refresh)
    }

    fun setBulkModeSelections(selections: List<Long>) {
        store.putStringList(BULK_MODE_SELECTIONS_KEY, selections)
    }

    fun setConversationId(conversationId: Long) {
        store.putLong(CONVERSATION_ID_KEY, conversationId)
    }

    fun setViewId(folderId: String) {
        store.putString(VIEW_ID_KEY, folderId)
    }

    fun setMailboxId(mailboxId: Long) {
        store.putLong(MAILBOX_ID_KEY, mailboxId)
    }

    companion object Factory {
        private const val STATE_STORE_NAME = "net.melvinia.android.STATE_PREFS"
        private const val REFRESH_KEY = "REFRESH"
        private const val CONVERSATION_ID_KEY = "CONVERSATION_ID"
        private const val BULK_MODE_SELECTIONS_KEY = "BULK_MODE_SELECTIONS"
        private const val MAILBOX_ID_KEY = "MAILBOX_ID"
        private const val FOLDER_ID_KEY = "FOLDER_ID"
        private const val VIEW_ID_KEY = "VIEW_ID"

        fun create(context: Context): StateStore {
            val prefs = context.getSharedPreferences(STATE_STORE_NAME, Context.MODE_PRIVATE)
            return StateStore(
                AppPreferences(
                    preferences = prefs
                )
            )
        }
    }
}
