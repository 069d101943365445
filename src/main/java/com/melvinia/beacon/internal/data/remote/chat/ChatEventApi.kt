package com.melvinia.beacon.internal.data.remote.chat

/** One chat event (message, attachment, line item, typing) as the chat API gives it. */
data class ChatEventApi(
    val id: String,
    val type: ChatEventType,
    val content: String,
    val user: UserApi,
    val createdAt: String = "",
    val files: List<ChatFileApi> = emptyList()
) {
    fun isAuthorAnAgent(): Boolean = user.type == AuthorType.agent
}

/** A file attached to a chat event. */
data class ChatFileApi(
    val id: String,
    val filename: String,
    val url: String,
    val size: Long = 0,
    val mimeType: String = "",
    val thumbnailUrl: String? = null
)
