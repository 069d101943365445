/*
 * Draws a profile row in Compose: a column with an optional small label above a larger value,
 * wrapped in the app theme. The whole row is one click target whose enabled flag and accessibility
 * click label come from the caller. Label and Value are private text styles used only by this row:
 * the label is lighter and smaller, and the value uses the headline color with a weight chosen by
 * the caller.
 */
package app.profile.viewholder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.Theme
import app.theme2.localColors

@Composable
fun CustomerProfileCopyableItem(
    value: String,
    onClick: () -> Unit,
    label: String? = null,
    isEnabled: Boolean = true,
    onClickLabel: String? = null,
    valueFontWeight: FontWeight = FontWeight.W400,
) {
    Theme.AppTheme {
        // clickable comes before padding, so the padded area is part of the touch target; with
        // isEnabled false, taps are ignored.
        Column(
            modifier =
                Modifier
                    .clickable(
                        enabled = isEnabled,
                        onClickLabel = onClickLabel,
                        onClick = onClick,
                    ).padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null label is skipped, leaving only the value in the column.
            label?.let {
                Label(it)
            }
            Value(value, valueFontWeight)
        }
    }
}

@Composable
private fun Label(text: String) {
    Text(
        text = text,
        color = localColors.current.textColorLight,
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 20.sp,
    )
}

/**
 * The weight defaults to W400 via CustomerProfileCopyableItem unless its caller passes another
 * one.
 */
@Composable
private fun Value(
    text: String,
    weight: FontWeight,
) {
    Text(
        text = text,
        color = localColors.current.textColorHeadline,
        fontSize = 16.sp,
        fontWeight = weight,
        lineHeight = 24.sp,
    )
}
