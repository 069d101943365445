/*
 * A view drawn as a colored strip that reflects whether others are on the conversation.
 * updatePresence reduces the presence list to a single PresenceType, and setPresenceBar turns that
 * type into visibility and a background color.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import net.melvinia.android.R
import net.melvinia.android.common.extensions.invisible
import net.melvinia.android.common.extensions.show
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.domain.conversations.threads.model.PresenceUi

class ConversationPresenceBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Replying takes precedence over viewing; with neither the bar is hidden
    fun updatePresence(presenceList: List<PresenceUi>) {
        // Both flags are gathered over the whole list, so order does not matter. For example,
        // [VIEWING, REPLYING] still gives REPLYING. Entries of any other type set neither flag.
        var hasReplyPresence = false
        var hasViewingPresence = false

        presenceList.forEach {
            if (it.type == PresenceType.REPLYING) hasReplyPresence = true
            if (it.type == PresenceType.VIEWING) hasViewingPresence = true
        }

        if (hasReplyPresence) {
            setPresenceBar(PresenceType.REPLYING)
        } else if (hasViewingPresence) {
            setPresenceBar(PresenceType.VIEWING)
        } else {
            // An empty list, or one with neither REPLYING nor VIEWING, maps to LEFT_CONVERSATION,
            // which is the hidden state.
            setPresenceBar(PresenceType.LEFT_CONVERSATION)
        }
    }

    private fun setPresenceBar(presenceType: PresenceType) {
        when (presenceType) {
            PresenceType.LEFT_CONVERSATION -> {
                invisible()
            }
            else -> {
                show()
                // REPLYING gets hs_gold. Every other shown type, in practice VIEWING, gets
                // hs_blue.
                val color = if (presenceType == PresenceType.REPLYING) R.color.hs_gold else R.color.hs_blue
                setBackgroundColor(ContextCompat.getColor(context, color))
            }
        }
    }
}
