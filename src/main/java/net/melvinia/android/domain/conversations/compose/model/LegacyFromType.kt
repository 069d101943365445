/*
 * Maps a stored label, user or mailbox, to a sender type.
 */
package net.melvinia.android.domain.conversations.compose.model

enum class LegacyFromType(val label: String) {

  FORWARD_USER("user"),
  FORWARD_MAILBOX("mailbox");

  companion object {
    private val DEFAULT_TYPE = FORWARD_MAILBOX

    /**
     * A null or unknown label falls back to FORWARD_MAILBOX.
     */
    fun from(label: String?): LegacyFromType {
      values().forEach {
        if (it.label == label) {
          return it
        }
      }
      return DEFAULT_TYPE
    }
  }
}
