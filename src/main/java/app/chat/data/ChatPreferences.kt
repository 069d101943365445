/*
 * Stores the current chat's state, id, token and finished reason as strings in a private
 * shared-preferences file, behind the ChatDatastore interface. Enums are written by name and read
 * back with valueOf. Every setter writes with apply, which is asynchronous, while clear uses
 * commit, which is synchronous.
 */
package app.chat.data

import android.content.Context
import app.chat.model.ChatTypes.ChatState
import app.chat.model.ChatTypes.FinishedReason
import network.config.getStringOrDefault
import network.config.getStringOrEmpty

internal class ChatPreferences(context: Context) : ChatDatastore {

    private val prefs = context
        .getSharedPreferences("com.melvinia.beacon.chat_prefs", Context.MODE_PRIVATE)

    /**
     * valueOf throws if the stored string matches no ChatState constant; "IDLE" is read only when
     * the key is absent.
     */
    override fun getChatState() =
        ChatState.valueOf(
            prefs.getStringOrDefault(IStChatState, "IDLE")
        )

    override fun getChatId(): String = prefs.getStringOrEmpty(IStChatId)

    override fun getChatToken(): String = prefs.getStringOrEmpty(IStChatToken)

    override fun setChatId(value: String) {
        prefs.edit().putString(IStChatId, value).apply()
    }

    override fun setChatState(value: ChatState) {
        prefs.edit().putString(IStChatState, value.name).apply()
    }

    override fun setFinishedReason(value: FinishedReason) {
        prefs.edit().putString(IStChatFinishedReason, value.name).apply()
    }

    override fun setChatToken(value: String) {
        prefs.edit().putString(IStChatToken, value).apply()
    }

    override fun isChatId(aChatId: String) = getChatId() == aChatId

    override fun clear() {
        // Removes every key in this preferences file, not only the four keys below, and blocks
        // until the write is done.
        prefs.edit().clear().commit()
    }

    companion object {
        private const val IStChatState = "com.melvinia.beacon.CHAT_STATE"
        private const val IStChatId = "com.melvinia.beacon.CHAT_ID"
        private const val IStChatToken = "com.melvinia.beacon.CHAT_TOKEN"
        private const val IStChatFinishedReason = "com.melvinia.beacon.FINISHED_REASON"
    }
}
