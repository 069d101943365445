/*
 * Forwards each click to ComposeActionListener.onSavedRepliesClick, a dedicated callback rather
 * than a formatting option.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class SavedRepliesClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        listener.onSavedRepliesClick()
    }
}
