package app.chat.source

/** Where a chat is read from: the local store, or the API (which refreshes the store). */
enum class ChatSource { CACHE, REMOTE }
