/*
 * Holds the target thread and the content type the details bottom sheet shows.
 */
package bottomsheet

import com.melvinia.domain.model.id.IdLong

data class ConversationDetailsBottomSheetState(
    val threadId: IdLong<*> = IdLong<Any>(),
    val type: FeatureFlag = FeatureFlag.ThreadOptions(emptySet())
)
