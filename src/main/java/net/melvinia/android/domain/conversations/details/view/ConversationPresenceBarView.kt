/*
 * Draws a plain colored bar that reflects the strongest presence among the conversation's
 * participants. updatePresence reduces the list to a single PresenceType, and setPresenceBar then
 * either hides the view or colors it.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import net.melvinia.android.R
import net.melvinia.android.common.extensions.invisible
import net.melvinia.android.common.extensions.show
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.domain.conversations.details.model.PresenceUi

class ConversationPresenceBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private fun setPresenceBar(presenceType: PresenceType) {
        when (presenceType) {
            PresenceType.LEFT_CONVERSATION -> this.invisible()
            else -> {
                this.show()
                // Red marks REPLYING; any other type that reaches this branch, VIEWING in
                // practice, gets yellow.
                val color = if (presenceType == PresenceType.REPLYING) ContextCompat.getColor(context, R.color.red_400)
                else ContextCompat.getColor(context, R.color.yellow_400)
                setBackgroundColor(color)
            }
        }
    }

    fun updatePresence(presenceList: List<PresenceUi>) {
        var isReplying = false
        var isViewing = false
        presenceList.forEach { presence ->
            if (presence.type == PresenceType.REPLYING) isReplying = true
            if (presence.type == PresenceType.VIEWING) isViewing = true
        }

        // Replying outranks viewing, so a list holding one VIEWING and one REPLYING entry gives
        // red. An empty list, or one with neither type, falls through to LEFT_CONVERSATION and
        // hides the bar.
        return when {
            isReplying -> setPresenceBar(PresenceType.REPLYING)
            isViewing -> setPresenceBar(PresenceType.VIEWING)
            else -> setPresenceBar(PresenceType.LEFT_CONVERSATION)
        }
    }
}
