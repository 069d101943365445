/*
 * Shows a modal bottom sheet whose body is chosen by the sheet type. For the status chooser,
 * tapping a status first hides the sheet and then sends a status-changed action to the caller.
 */
package com.melvinia.presentation.features.compose.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.melvinia.presentation.features.compose.ComposeAction
import com.melvinia.presentation.hsds.components.MelviNiaModalBottomSheet
import com.melvinia.presentation.hsds.extensions.hideSheetThen
import app.ui.status.StatusChooserBottomSheetContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeBottomSheet(
    visible: Boolean,
    bottomSheetType: ComposeBottomSheetType,
    onDismissRequest: () -> Unit,
    handleComposeAction: (ComposeAction) -> Unit
) {
    val bottomSheetState = rememberModalBottomSheetState()
    // This scope lets the click handler launch the sheet's suspending hide. It is cancelled when
    // this composable leaves composition.
    val coroutineScope = rememberCoroutineScope()

    MelviNiaModalBottomSheet(
        visible = visible,
        sheetState = bottomSheetState,
        onDismissRequest = onDismissRequest
    ) {
        // The when must cover every subtype of the sealed type, so adding a sheet type requires a
        // new branch here.
        when (bottomSheetType) {
            is ComposeBottomSheetType.StatusChooser -> {
                StatusChooserBottomSheetContent(
                    statusOptions = bottomSheetType.statusOptions,
                    onStatusClick = { status ->
                        // Hide the sheet first, then report the chosen status
                        bottomSheetState.hideSheetThen(coroutineScope) {
                            handleComposeAction.invoke(ComposeAction.StatusChanged(status))
                        }
                    }
                )
            }
        }
    }
}
