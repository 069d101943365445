/*
 * Adapts a no-argument callback to View.OnClickListener; each click runs it and the clicked view
 * is ignored.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.view.View

internal class AssigneeClickListener(private val onAssigneeClick: () -> Unit) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        onAssigneeClick.invoke()
    }
}
