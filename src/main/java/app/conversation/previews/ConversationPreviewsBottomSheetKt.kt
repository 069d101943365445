/*
 * Shows the modal bottom sheet of the previews screen and chooses its content from the state's
 * sheet type: a status chooser or a notifications permission prompt. A choice made inside the
 * sheet goes through hideSheetThen before it reaches handleAction. A dismiss from outside sends
 * its action at once and then calls onDismissRequest. The file-level opt-in is required because
 * SheetState and rememberModalBottomSheetState are experimental Material 3 APIs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.conversation.previews

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.status.StatusChooserBottomSheetContent
import com.melvinia.presentation.hsds.components.MelviNiaModalBottomSheet
import com.melvinia.presentation.hsds.extensions.hideSheetThen
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.permissions.PermissionAction
import com.melvinia.presentation.permissions.PostNotificationsPermissionBottomSheetContent
import kotlinx.coroutines.CoroutineScope

@Composable
fun ConversationPreviewsBottomSheet(
    visible: Boolean,
    bottomSheetState: ConversationPreviewsBottomSheetState,
    onDismissRequest: () -> Unit,
    handleAction: (ConversationPreviewsAction) -> Unit
) {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at a partial height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope is tied to the composition and is passed to hideSheetThen for each choice made in
    // the sheet.
    val scope = rememberCoroutineScope()

    MelviNiaModalBottomSheet(
        visible = visible,
        sheetState = sheetState,
        onDismissRequest = { onSheetDismiss(bottomSheetState, handleAction, onDismissRequest) },
        content = {
            when (val bottomSheetType = bottomSheetState.bottomSheetType) {
                is PreviewsAction.StatusChooser -> StatusChooserBottomSheetContent(
                    statusOptions = bottomSheetType.statusOptions,
                    onStatusClick = { status ->
                        onStatusSelected(sheetState, scope, handleAction, status)
                    }
                )
                is PreviewsAction.NotificationsPermission -> PostNotificationsPermissionBottomSheetContent(
                    handleAction = { permissionAction ->
                        onPermissionResult(sheetState, scope, handleAction, permissionAction)
                    }
                )
            }
        }
    )
}

/**
 * Closing the permission sheet without a choice is reported as RationaleDismissedAction before
 * onDismissRequest runs. Closing the status chooser only calls onDismissRequest.
 */
private fun onSheetDismiss(
    bottomSheetState: ConversationPreviewsBottomSheetState,
    handleAction: (ConversationPreviewsAction) -> Unit,
    onDismissRequest: () -> Unit
) {
    if (bottomSheetState.bottomSheetType is PreviewsAction.NotificationsPermission) {
        sendPermissionAction(handleAction, PermissionAction.RationalePromptAction.RationaleDismissedAction)
    }
    onDismissRequest()
}


private fun onPermissionResult(
    sheetState: SheetState,
    scope: CoroutineScope,
    handleAction: (ConversationPreviewsAction) -> Unit,
    permissionAction: PermissionAction
) {
    // Unlike onSheetDismiss, the action is handed to hideSheetThen together with the scope instead
    // of being sent directly.
    sheetState.hideSheetThen(scope) { sendPermissionAction(handleAction, permissionAction) }
}

/**
 * Wraps a PermissionAction in the screen's action type; both the dismiss path and the result path
 * use it.
 */
private fun sendPermissionAction(handleAction: (ConversationPreviewsAction) -> Unit, permissionAction: PermissionAction) {
    handleAction(ConversationPreviewsAction.NotificationsPermissionAction(permissionAction))
}

private fun onStatusSelected(
    sheetState: SheetState,
    scope: CoroutineScope,
    handleAction: (ConversationPreviewsAction) -> Unit,
    status: StatusUi
) {
    // Sends the chosen status through hideSheetThen, in the same way as onPermissionResult.
    sheetState.hideSheetThen(scope) { sendStatusSelected(handleAction, status) }
}

private fun sendStatusSelected(handleAction: (ConversationPreviewsAction) -> Unit, status: StatusUi) {
    handleAction(ConversationPreviewsAction.StatusSelectedAction(status))
}
