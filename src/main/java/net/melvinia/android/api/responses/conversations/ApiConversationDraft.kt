/*
 * Gson model of a draft response that carries only a thread id.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiConversationDraft(@SerializedName("threadId") val threadId: Long)
