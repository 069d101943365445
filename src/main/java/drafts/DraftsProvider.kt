package drafts

import android.content.Context

/** The replies left unsent, by conversation, in the SDK's drafts preferences. */
class DraftsProvider(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(conversationId: String): String = prefs.getString(DRAFT + conversationId, "").orEmpty()

    /** A blank draft is dropped. */
    fun save(conversationId: String, draft: String) {
        prefs.edit().apply { if (draft.isBlank()) remove(DRAFT + conversationId) else putString(DRAFT + conversationId, draft) }.apply()
    }

    private companion object {
        const val PREFS = "com.melvinia.beacon.drafts"
        const val DRAFT = "com.melvinia.beacon.REPLY_DRAFT."
    }
}
