/*
 * Lists where a thread item came from; only the two social sources carry a bundled icon path and a
 * help article link, and the rest return null.
 */
package com.melvinia.library.sydalio.model

enum class SourceTypeItem(val icon: String? = null) {
    BEACON,
    MESSENGER("file:///android_asset/images/ic_messenger.svg"),
    INSTAGRAM("file:///android_asset/images/ic_instagram.svg"),
    SUPPORT_AGENT_AI,
    AI_ANSWERS;

    fun getExpiredConversationUrl(): String? {
        return when (this) {
            MESSENGER -> "https://docs.vendor.example/article/1496-slug"
            INSTAGRAM -> "https://docs.vendor.example/article/1538-slug"
            else -> null
        }
    }
}
