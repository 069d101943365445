/*
 * Base holder for chat rows that spaces a row by its author. It sets a 6 dp top margin when the
 * previous message has the same author and 16 dp otherwise, then runs the matching optional
 * action.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import functions.Action2
import views.dpToPx
import views.setMargins

internal abstract class ChatItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    fun setupViewDependingOnPreviousMessage(
        container: ViewGroup,
        isPreviousFromSameAuthor: Boolean,
        onPreviousFromSameAuthor: Action2? = null,
        onOtherAuthor: Action2? = null,
    ) {
        if (isPreviousFromSameAuthor) {
            container.setMargins(top = spacingSmall)
            onPreviousFromSameAuthor?.invoke()
        } else {
            container.setMargins(top = spacingLarge)
            onOtherAuthor?.invoke()
        }
    }

    companion object {
        /**
         * Converted from dp once, when the companion object is initialized.
         */
        private val spacingLarge = dpToPx(16)
        private val spacingSmall = dpToPx(6)
    }
}
