/*
 * Answers permission questions from a list of UserPermission entries. Each property looks up its
 * fixed key on every read.
 */
package net.melvinia.android.data.model.session

import net.melvinia.android.data.UserPermission

class UserPermissionHelper(
  private val userPermissionList: List<UserPermission>,
) {
  val canSnoozeConversations: Boolean
    get() = isEnabled("canSnoozeConversations")

  /**
   * Reads the plural key "canDeleteConversations".
   */
  val canDeleteConversation: Boolean
    get() = isEnabled("canDeleteConversations")

  val canReplyToConversations: Boolean
    get() = isEnabled("canReplyToConversations")

  /**
   * The first entry with a matching key decides, and a key absent from the list gives false.
   */
  private fun isEnabled(key: String): Boolean {
    val userPermission = userPermissionList.firstOrNull { it.key == key }
    return userPermission?.allowed ?: false
  }
}
