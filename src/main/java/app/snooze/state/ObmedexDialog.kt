/*
 * Shows the snooze or send-later date/time picker dialog on top of the shared DateTimeDialog. It
 * fills that dialog with a palette, a title, footer buttons and, when asked, a remove section. The
 * dialog's own events and every button's event go through the single `handleObmedexDialogAction`
 * callback as `DateTimeDialogMarker` values. The composable only reads `state` and never changes
 * it, so each choice comes back as an action for the caller to apply.
 */
package app.snooze.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import obmedex.ObmedexDialogAction
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import obmedex.ObmedexType
import app.sendlater.SendLaterColorsHolder
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialog
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogAction
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogContentParams
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogDefaults
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import dialog.FooterButtonProperties
import net.melvinia.android.R

@Composable
fun ObmedexDialog(
    state: ObmedexDialogState,
    handleObmedexDialogAction: (DateTimeDialogMarker) -> Unit
) {
    // The `when` is exhaustive over ObmedexType, so a new type will not compile until it is given
    // its own palette here.
    val colors = when (state.type) {
        ObmedexType.SNOOZE -> SnoozeColorsHolder.current
        ObmedexType.SEND_LATER -> SendLaterColorsHolder.current
    }
    val title = stringResource(state.titleRes)
    val actionLabel = stringResource(id = state.actionLabelRes)
    // Confirm sends `CustomDateTimeOptionDialogConfirmedAction` with no arguments, so the date and
    // time chosen in the dialog do not travel with it.
    val confirmationProperties = FooterButtonProperties(
        text = actionLabel,
        onClick = { onConfirmAction(handleObmedexDialogAction) },
        textButtonColor = colors.textButtonColor,
    )
    // Cancel sends the same `DismissDialogAction` as a dismiss request, so the handler cannot tell
    // a button tap from a tap outside the dialog.
    val dismissalProperties = FooterButtonProperties(
        text = stringResource(id = R.string.cancel),
        onClick = { onCancelAction(handleObmedexDialogAction) },
        textButtonColor = colors.textButtonColor
    )
    val params = DateTimeDialogContentParams(
        title = title,
        titleIconDrawableRes = state.iconRes,
        confirmationButtonProperties = confirmationProperties,
        dismissalButtonProperties = dismissalProperties
    )
    // The type's palette is mapped onto DateTimeDialog's default colors. The title uses
    // `borderColor`, and `selectedColor` is used both for selected items and for the checked
    // background. `it` and `colors` are the same object here.
    val dateTimeDialogColors = colors.let {
        DateTimeDialogDefaults.colors().copy(
            textColor = it.contentColor,
            titleColor = it.borderColor,
            clickableRowColor = colors.textButtonColor,
            textButtonColor = colors.textButtonColor,
            selectedColor = colors.selectedColor,
            checkedBackgroundColor = colors.selectedColor,
            unselectedColor = colors.unselectedColor,
            accentColor = colors.hintColor,
            selectorColor = colors.highlightColor,
            dialColor = colors.dividerColor
        )
    }
    // The caller's handler is passed straight through as the dialog's action handler, so
    // quick-option and picker events reach the same channel as the footer buttons. The trailing
    // lambda adds extra content inside the dialog.
    DateTimeDialog(
        state = state.dateTimeDialogState,
        contentParams = params,
        handleDateTimeDialogAction = handleObmedexDialogAction,
        onDismissRequest = { onDismissAction(handleObmedexDialogAction) },
        colors = dateTimeDialogColors
    ) {
        if (state.showRemoveObmedex) {
            // `RemoveSelectedDateTimeOption` is an `ObmedexDialogAction`, yet it is sent through a
            // `DateTimeDialogMarker` callback. For this to compile, `ObmedexDialogAction` must be
            // a subtype of that marker.
            RemoveObmedexSection(state.removeLabelRes, state.selectedTime) {
                handleObmedexDialogAction(ObmedexDialogAction.RemoveSelectedDateTimeOption)
            }
        }
    }
}

private fun onConfirmAction(handleObmedexDialogAction: (DateTimeDialogMarker) -> Unit) {
    handleObmedexDialogAction(DateTimeDialogAction.ConfirmedAction.CustomDateTimeOptionDialogConfirmedAction)
}

private fun onCancelAction(handleObmedexDialogAction: (DateTimeDialogMarker) -> Unit) {
    handleObmedexDialogAction(DateTimeDialogAction.DismissDialogAction)
}

/**
 * This handles a dismiss request from outside the buttons. It sends the same action as
 * `onCancelAction`.
 */
private fun onDismissAction(handleObmedexDialogAction: (DateTimeDialogMarker) -> Unit) {
    handleObmedexDialogAction(DateTimeDialogAction.DismissDialogAction)
}

/**
 * Draws a centred error-tinted button labelled from `labelRes`, which runs `clickListener`. Below
 * it sits an optional caption, which the caller fills with the current selected time.
 */
@Composable
private fun RemoveObmedexSection(labelRes: Int, label: String?, clickListener: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 18.dp, end = 24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        FilledTonalButton(
            onClick = clickListener,
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer,
            ),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp),
        ) {
            Text(text = stringResource(labelRes))
        }
        // When `label` is null, only the button is shown, with no caption space reserved.
        if (label != null) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                letterSpacing = (-0.45).sp,
                textAlign = TextAlign.Center,
                lineHeight = 35.sp,
            )
        }
    }
}
