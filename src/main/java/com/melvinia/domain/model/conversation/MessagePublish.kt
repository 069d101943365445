/*
 * Sealed base for publish requests: each names its conversation and optional snooze details.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong

sealed class MessagePublish {

  abstract val conversationId: IdLong<Conversation>
  abstract val publishSnoozeDetails: PublishSnoozeDetails?

}
