/*
 * Cached summary of one conversation: preview, attachment flag, customer and timestamps.
 */
package app.conversations3

data class ConversationCacheData(
	val preview: String,
	val hasAttachments: Boolean,
	val customerId: Long,
	val customerName: String,
	val updatedAt: Long,
	val displayDate: String
)
