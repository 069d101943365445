package net.melvinia.android.api.responses.conversations

import o2.c_2

data class ApiConversationThreadSource(
  @c_2("type") val type: String,
  @c_2("via") val via: String,
) {
  companion object {
    const val SUPPORT_AGENT_AI_SOURCE = "support-agent-ai"
  }

  /**
   * Exact, case-sensitive comparison on type; via plays no part in it.
   */
  fun isSupportAgentAi(): Boolean = type == SUPPORT_AGENT_AI_SOURCE
}
