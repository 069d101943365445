package app.conversation.previews

internal sealed class PreviewsAction {
    data object NotificationsPermission : PreviewsAction()
    data class StatusChooser(val statusOptions: List<*>) : PreviewsAction()

    /**
     * True only for StatusChooser; NotificationsPermission always gives false.
     */
    val isStatusChooser: Boolean
        get() = this is StatusChooser
}
