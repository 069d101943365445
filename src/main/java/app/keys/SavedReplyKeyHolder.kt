package app.keys

import app.result3.ReplyKey
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong

interface SavedReplyKeyHolder {
	val primaryKey: ReplyKey
	val secondaryKey: ReplyKey

	/**
	 * Equality covers all five fields; a null sourceType still takes part in comparison.
	 */
	data class SavedReplyKey(
		val mailboxId: IdLong,
		val savedReplyId: IdLong,
		val customerId: IdLong,
		val conversationId: IdLong,
		val sourceType: TicketSourceType?
	)
}
