package app.obmedex

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvinia.presentation.features.compose.ObmedexFieldState

@Composable
fun showObmedexField(
    state: ObmedexFieldState,
    onOpenObmedexDialog: (Any?) -> Unit
) {
    // The dialog type is read when the field is clicked, not when it is composed, so the dialog
    // opens with the state's current type.
    composeField(
        label = stringResource(state.actionLabelRes),
        disabled = state.getFieldDisabled(),
        disabledText = stringResource(state.fieldDisabledTextRes),
        onClick = { onOpenObmedexDialog.invoke(state.getDialogType()) },
        field = { composeFieldValueText(state.getDisplayText(), state.getValueTextColor()) }
    )
}
