/*
 * Parcelable thread event kinds. Only Updated carries data, the affected thread id. Added and
 * Deleted are data-free singletons, so equality between them depends only on their type.
 */
package net.melvinia.android.domain.realtime.model

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.Parcelize

sealed class RealtimeThreadEventType : RealtimeEventType {
    @Parcelize
    data class Updated(
        val threadId: IdLong<ConversationThread>,
    ) : RealtimeThreadEventType()
    @Parcelize
    data object Added : RealtimeThreadEventType()
    @Parcelize
    data object Deleted : RealtimeThreadEventType()
}
