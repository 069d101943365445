package app.chat.data

import app.chat.model.ChatTypes.ChatState
import app.chat.model.ChatTypes.FinishedReason

/** The current chat's id, token and state, kept between starts. */
internal interface ChatDatastore {
    fun getChatState(): ChatState
    fun getChatId(): String
    fun getChatToken(): String
    fun setChatId(value: String)
    fun setChatState(value: ChatState)
    fun setFinishedReason(value: FinishedReason)
    fun setChatToken(value: String)
    fun isChatId(aChatId: String): Boolean
    fun clear()
}
