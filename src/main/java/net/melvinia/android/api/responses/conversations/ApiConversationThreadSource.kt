/*
 * Holds a thread's origin as type and via strings.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversationThreadSource(
  @SerializedName("type") val type: String,
  @SerializedName("via") val via: String,
) {
  companion object {
    const val SUPPORT_AGENT_AI_SOURCE = "support-agent-ai"
  }

  /**
   * Exact, case-sensitive match of type against the constant.
   */
  fun isSupportAgentAi(): Boolean = type == SUPPORT_AGENT_AI_SOURCE
}
