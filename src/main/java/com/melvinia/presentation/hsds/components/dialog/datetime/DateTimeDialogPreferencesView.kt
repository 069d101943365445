/*
 * Renders a vertical list of radio-button rows, one per entry in state.preferences, and marks the
 * row whose position equals state.selectedPreferenceIndex. Tapping a row passes a
 * PreferenceSelectedAction with that row's index to the caller's handler. The view keeps no
 * selection of its own, so the highlight moves only when the caller supplies a new state.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
private fun DateTimeDialogPreferenceRow(
    preference: DateTimeDialogState.DateTimeDialogPreference,
    selected: Boolean,
    colors: DateTimeDialogColors,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.clickableDateTimeRow(
            colors.clickableRowColor,
            onClick
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // With onClick null the button takes no taps itself, so the row's clickable modifier
        // handles every tap and the button only shows the selection.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.size(20.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = colors.selectedColor,
                unselectedColor = colors.unselectedColor
            )
        )
        // The weight gives the label the width left after the 20dp button and the 16dp gap.
        Text(
            text = stringResource(preference.label),
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
internal fun DateTimeDialogPreferencesView(
    state: DateTimeDialogState,
    colors: DateTimeDialogColors,
    handlePreferenceSelectedAction: (DateTimeDialogAction) -> Unit
) {
    Column {
        // The index is the list position. If selectedPreferenceIndex matches no position, for
        // example -1, no row is shown selected.
        state.preferences.forEachIndexed { index, preference ->
            DateTimeDialogPreferenceRow(
                preference = preference,
                selected = index == state.selectedPreferenceIndex,
                colors,
                onClick = { handlePreferenceSelectedAction(DateTimeDialogAction.PreferenceSelectedAction(index)) }
            )
        }
    }
}
