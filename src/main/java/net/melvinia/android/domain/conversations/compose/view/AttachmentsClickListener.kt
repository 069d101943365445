/*
 * Forwards each click to ComposeActionListener.onAttachmentsClick; the clicked view is not read,
 * so the same instance could serve any view.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View
import net.melvinia.android.domain.conversations.listener.ComposeActionListener

internal class AttachmentsClickListener(private val listener: ComposeActionListener) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        listener.onAttachmentsClick()
    }
}
