/*
 * Renders a clickable field from an ObmedexFieldState, taking its label and disabled text from
 * string resources and showing the display text in the state's colour.
 */
package app.obmedex

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvinia.presentation.features.compose.ObmedexFieldState

@Composable
fun showObmedexField(
    state: ObmedexFieldState,
    onOpenObmedexDialog: (Any?) -> Unit
) {
    composeField(
        fieldLabel = stringResource(state.actionLabelRes),
        disabled = state.fieldDisabled,
        disabledText = stringResource(state.fieldDisabledTextRes),
        onClick = { onOpenObmedexDialog.invoke(state.dialogType) },
        value = { composeFieldValueText(state.displayText, state.valueTextColor) }
    )
}
