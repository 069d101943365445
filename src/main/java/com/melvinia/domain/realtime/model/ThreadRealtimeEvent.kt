/*
 * Thread events signal that a thread was updated, deleted or added, and only an update names which
 * thread.
 */
package com.melvinia.domain.realtime.model

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong

sealed class ThreadRealtimeEvent : RealtimeEvent {
    data class Updated(val threadId: IdLong<ConversationThread>) : ThreadRealtimeEvent()
    data object Deleted : ThreadRealtimeEvent()
    data object Added : ThreadRealtimeEvent()
}
