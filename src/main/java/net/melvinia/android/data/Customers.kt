/*
 * Holds one customer entry tied to a conversation, with email and optional photo.
 */
package net.melvinia.android.data

public data class Customer2(
  val _id: Long,
  val conversationId: Long,
  val customerId: Long,
  val customerName: String,
  val emailId: Long,
  val email: String,
  val isDefault: Boolean?,
  val photoUrl: String?,
)
