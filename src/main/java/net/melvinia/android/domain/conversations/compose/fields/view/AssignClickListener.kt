/*
 * Forwards any click on the view it is attached to into the presenter's onAssignClick, passing the
 * ComposeMode fixed when this listener was built.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.view.View

import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.presenter.ComposePresenter

internal class AssignClickListener(
        private val presenter: ComposePresenter,
        private val composeMode: ComposeMode
) : View.OnClickListener {

    override fun onClick(view: View?) {
        presenter.onAssignClick(composeMode)
    }
}
