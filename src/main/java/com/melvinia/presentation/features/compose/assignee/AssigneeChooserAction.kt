package com.melvinia.presentation.features.compose.assignee

/**
 * What the user does in the assignee chooser, handled by AssigneeChooserReducer.
 */
sealed class AssigneeChooserAction {
    data class QueryChanged(val query: String) : AssigneeChooserAction()
}
