/*
 * Shows a fixed error row in the drawer. create builds a ComposeView whose themed content is set
 * once, so this holder needs no binding for each item.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.drawer.NavigationItem
import app.ui.error.GenericErrorView
import net.melvinia.android.R
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter
import app.theme2.Theme

internal class ConversationLimitErrorViewHolder private constructor(view: ComposeView) :
    BaseDrawerViewHolder(view) {

    /**
     * The content is fixed when the view is created, so neither the item nor the listener is read,
     * and rebinding a recycled holder changes nothing.
     */
    override fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener) {
        // No-op
    }

    companion object {

        /**
         * Only the parent's context is used, and the ComposeView is built without being attached
         * to parent.
         */
        fun create(parent: ViewGroup): ConversationLimitErrorViewHolder {
            val context = parent.context
            val view =
                ComposeView(context).apply {
                    setContent {
                        Theme.AppTheme {
                            GenericErrorView(
                                titleRes = R.string.views_unavailable,
                                messageRes = R.string.views_cannot_be_shown,
                                paddingValues = PaddingValues(horizontal = 12.dp)
                            )
                        }
                    }
                }
            return ConversationLimitErrorViewHolder(view)
        }
    }
}
