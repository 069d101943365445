/*
 * Actions the previews screen can offer; isStatusChooser tests for the status choice without a
 * type check.
 */
package app.conversation.previews

import com.melvinia.presentation.model.StatusUi

sealed class PreviewsAction {
    data object NotificationsPermission : PreviewsAction()
    data class StatusChooser(val statusOptions: List<StatusUi>) : PreviewsAction()

    val isStatusChooser: Boolean
        get() = this is StatusChooser
}
