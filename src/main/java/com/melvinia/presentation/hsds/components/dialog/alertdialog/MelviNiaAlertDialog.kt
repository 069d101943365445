package com.melvinia.presentation.hsds.components.dialog.alertdialog

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A dialog button: its label and what a tap does.
 */
data class AlertDialogButton(
    val text: String,
    val onClick: () -> Unit,
)

/**
 * A message with a confirm button and, optionally, a dismiss button. Tapping outside or back
 * calls onDismiss.
 */
@Composable
fun MelviNiaAlertDialog(
    @StringRes messageRes: Int,
    onDismiss: () -> Unit,
    confirmButton: AlertDialogButton,
    dismissButton: AlertDialogButton? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = confirmButton.onClick) { Text(confirmButton.text) }
        },
        dismissButton = dismissButton?.let { button ->
            { TextButton(onClick = button.onClick) { Text(button.text) } }
        },
        text = { Text(stringResource(messageRes)) },
    )
}
