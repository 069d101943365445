/*
 * Identifies one attachment within a conversation, optionally with its filename.
 */
package app.keys

import com.melvinia.domain.model.id.IdLong

data class AttachmentKey(
	val conversationId: IdLong<*>,
	val attachmentId: IdLong<*>,
	val filename: String = ""
)
