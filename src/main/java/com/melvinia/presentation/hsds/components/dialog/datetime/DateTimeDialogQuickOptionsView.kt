/*
 * Lays out a date-time dialog's choices as one row per entry in state.quickOptions, then one
 * custom-pick row. Tapping a quick row packs that option and its dateTime into a confirmed action
 * for the caller. A secondary click sets one expanded flag that every quick row reads, which
 * switches how its value text is aligned. Tapping the custom row only calls
 * handleShowCustomOptionDateTime.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.melvinia.android.R
import theme.LocalColors
import theme.appFontFamily

@Composable
fun DateTimeDialogQuickOptionsView(
    state: DateTimeDialogState,
    colors: DateTimeDialogColors,
    handleQuickDateTimeOptionConfirmed: (DateTimeDialogAction.ConfirmedAction.QuickDateTimeOptionDialogConfirmedAction) -> Unit,
    handleShowCustomOptionDateTime: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This is a single Boolean for the whole column, not one per row, despite the name. Once
        // any row sets it to true, all rows render expanded, and nothing here sets it back to
        // false.
        val optionExpandedIndex = remember { mutableStateOf(false) }

        // Rows follow list order. An empty list leaves only the custom row.
        state.quickOptions.forEach { quickOptionState ->
            DateTimeQuickOptionRow(
                state = quickOptionState,
                isExpanded = optionExpandedIndex.isExpanded(),
                checkedBackgroundColor = colors.checkedBackgroundColor,
                onClick =
                    remember(handleQuickDateTimeOptionConfirmed, quickOptionState) {
                        {
                            // The remember keys on the handler and quickOptionState, so the lambda
                            // is rebuilt when either changes and never confirms a stale option or
                            // dateTime.
                            handleQuickDateTimeOptionConfirmed(
                                DateTimeDialogAction.ConfirmedAction.QuickDateTimeOptionDialogConfirmedAction(
                                    quickOptionState.quickOption,
                                    quickOptionState.dateTime,
                                ),
                            )
                        }
                    },
                onSecondaryClick = remember { { optionExpandedIndex.setExpanded(true) } },
            )
        }

        // This row is always last, whatever quickOptions holds.
        DateTimeCustomOptionRow(
            checkedBackgroundColor = colors.checkedBackgroundColor,
            onClick = handleShowCustomOptionDateTime,
        )
    }
}

/**
 * These helpers just read and write the flag's value. Writing it recomposes every row that read
 * it.
 */
private fun MutableState<Boolean>.isExpanded(): Boolean = value

private fun MutableState<Boolean>.setExpanded(expanded: Boolean) {
    value = expanded
}

/**
 * The arguments are positional, so their order must match DateTimeOptionRow's parameters. The
 * value text is passed as trailing content together with the shared expanded flag.
 */
@Composable
private fun DateTimeQuickOptionRow(
    state: DateTimeDialogState.DateTimeDialogQuickOptionState,
    isExpanded: Boolean,
    checkedBackgroundColor: Color,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    DateTimeOptionRow(
        state.title,
        checkedBackgroundColor,
        { DateTimeValueText(state.formattedValue, isExpanded) },
        onClick,
        isExpanded,
        onSecondaryClick,
    )
}

@Composable
private fun DateTimeCustomOptionRow(
    checkedBackgroundColor: Color,
    onClick: () -> Unit,
) {
    // Passes only four arguments, with the shared caret lambda as trailing content and no expanded
    // flag or secondary click.
    DateTimeOptionRow(
        stringResource(R.string.pick_date_time),
        checkedBackgroundColor,
        DateTimeDialogComposableSingletons.caretRightIcon,
        onClick,
    )
}

/**
 * Uses a fixed 14sp size and a slightly tightened letter spacing, with the color taken from
 * LocalColors.
 */
@Composable
fun DateTimeValueText(
    text: String,
    isExpanded: Boolean,
) {
    Text(
        text = text,
        color = LocalColors.current.textColor,
        fontSize = 14.sp,
        fontFamily = appFontFamily,
        letterSpacing = (-0.5).sp,
        // Expanded values line up at the start, collapsed ones at the end
        textAlign = if (isExpanded) TextAlign.Start else TextAlign.End,
    )
}
