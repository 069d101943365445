/*
 * Turns each dashboard event collected from a flow into one call on the conversations activity.
 * Those calls reset the previews, reload the dashboard, open or close the drawer, show a message
 * or update the toolbar.
 */
package net.melvinia.android.domain.mailboxes.view

import app.conversation.previews.ConversationPreviewsAction
import com.melvinia.presentation.features.dashboard.DashboardEvent
import kotlinx.coroutines.flow.FlowCollector
import net.melvinia.android.databinding.ActivityConversationsBinding

private class DashboardEventCollector(
    val activity: ConversationsActivity,
    val binding: ActivityConversationsBinding
) : FlowCollector<DashboardEvent> {
    override suspend fun emit(value: DashboardEvent) {
        // The drawer and toolbar calls are handed the binding this collector was built with,
        // because those activity methods take it as an argument.
        when (value) {
            is DashboardEvent.ResetPreviews -> activity.previewViewModel.dispatch(ConversationPreviewsAction.Reset)
            is DashboardEvent.Reload -> activity.dashboardViewModel.reload()
            is DashboardEvent.OpenDrawer -> activity.openDrawer(binding)
            is DashboardEvent.ShowMessage -> activity.showMessage(value.message)
            is DashboardEvent.CloseDrawer -> activity.closeDrawer(binding)
            is DashboardEvent.UpdateToolbar -> activity.updateToolbar(binding)
        }
    }
}
