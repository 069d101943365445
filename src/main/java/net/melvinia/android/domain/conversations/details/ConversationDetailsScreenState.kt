/*
 * Holds the whole conversation-details screen state in one immutable value. The defaults describe
 * the details tab with replies enabled and every dialog, bottom sheet and carousel in its initial
 * state, and changes are made by copying.
 */
package net.melvinia.android.domain.conversations.details

import app.conversation.details.ConversationDetailsTab
import bottomsheet.ConversationDetailsBottomSheetState
import com.melvinia.compat.presentation.model.ConversationCarrousel
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.conversation.details.ThreadOptionsDialogState
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import obmedex.ObmedexType

data class ConversationDetailsScreenState(
    val id: IdLong<*> = IdLong<Any>(0L),
    val view: ConversationDetailsTab = ConversationDetailsTab.DETAILS,
    val screenType: ConversationDetailsScreenType = ConversationDetailsScreenType.Default(),
    val isReplyEnabled: Boolean = true,
    val threadOptionsDialogState: ThreadOptionsDialogState = ThreadOptionsDialogState(),
    val snoozeDialogState: ObmedexDialogState = ObmedexDialogState(ObmedexType.SNOOZE),
    val bottomSheetState: ConversationDetailsBottomSheetState = ConversationDetailsBottomSheetState(),
    val carrouselState: ConversationCarrousel = ConversationCarrousel(),
)
