/*
 * Models the labels shown on a conversation as a parcelable sealed hierarchy: a tag, a topic with
 * its active flag, or a fixed needs-attention state.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

@Parcelize
sealed class ConversationChicletUi : Parcelable {
    @Parcelize
    data class TagChiclet(val tag: TagUi) : ConversationChicletUi(), Parcelable

    @Parcelize
    data class TopicChicletUi(
        val text: String,
        val isConvoActive: Boolean
    ) : ConversationChicletUi(), Parcelable

    /**
     * Each needs-attention variant is a data object whose only data is the string resource id it
     * passes to this constructor.
     */
    @Parcelize
    sealed class NeedsAttentionChicletUi(
        @StringRes val textRes: Int
    ) : ConversationChicletUi(), Parcelable {
        @Parcelize
        data object BounceChicletUi : NeedsAttentionChicletUi(R.string.conversation_bounced)

        @Parcelize
        data object CollisionDetectedChicletUi : NeedsAttentionChicletUi(R.string.conversation_paused)
    }
}
