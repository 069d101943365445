/*
 * Holds one presence row for a user in a conversation as a value object compared over all five
 * fields, with a nested adapter carrying the column adapter that maps the presence type to its
 * stored string.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import net.melvinia.android.data.model.conversations.PresenceType

class Presence(
  private val _id: Long,
  private val conversationId: Long,
  private val userId: Long,
  public val type: PresenceType?,
  public val photoUrl: String?
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Presence) return false

    if (_id != other._id) return false
    if (conversationId != other.conversationId) return false
    if (userId != other.userId) return false
    if (type != other.type) return false
    if (photoUrl != other.photoUrl) return false

    return true
  }

  public override fun hashCode(): Int {
    // Hashes of small non-negative Long values equal the values, so _id 1 and conversationId 2
    // give 31 * 1 + 2 = 33 after this step.
    var result = _id.hashCode()

    result = 31 * result + conversationId.hashCode()

    result = 31 * result + userId.hashCode()

    result = 31 * result + (type?.hashCode() ?: 0)

    result = 31 * result + (photoUrl?.hashCode() ?: 0)

    return result
  }

  public override fun toString(): String = "Presence(_id=$_id, conversationId=$conversationId, " +
      "userId=$userId, type=$type, photoUrl=$photoUrl)"

  public class PresenceAdapter(
    public val typeAdapter: ColumnAdapter<PresenceType, String>
  )
}
