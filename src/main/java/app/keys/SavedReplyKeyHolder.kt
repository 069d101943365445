package app.keys

import app.result3.ReplyKey
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails

interface SavedReplyKeyHolder {
	/**
	 * A mailbox's saved replies, by mailbox id.
	 */
	val primaryKey: ReplyKey<IdLong<Mailbox>, List<SavedReply>>

	/**
	 * One saved reply filled in for a conversation.
	 */
	val secondaryKey: ReplyKey<SavedReplyKey, SavedReplyDetails>

	/**
	 * Equality covers all five fields; a null sourceType still takes part in comparison.
	 */
	data class SavedReplyKey(
		val mailboxId: IdLong<*>,
		val savedReplyId: IdLong<*>,
		val customerId: IdLong<*>,
		val conversationId: IdLong<*>,
		val sourceType: TicketSourceType?
	)
}
