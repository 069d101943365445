/*
 * Draws a form row that either shows a tappable label with a caller-supplied value on the right
 * or, when disabled, a greyed label with an explanation line beneath it. composeField picks one of
 * the two private forms by the disabled flag and always draws a thin full-width divider under it.
 * The value lambda runs with RowScope as receiver, so callers can align their content by baseline.
 * composeFieldValueText is a helper for that slot that lines its text up with the label.
 */
package app.obmedex

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.ColorDefaults
import com.melvinia.presentation.features.compose.CompositionColors

@Composable
fun composeField(
    fieldLabel: String,
    disabled: Boolean,
    disabledText: String,
    onClick: () -> Unit,
    value: @Composable RowScope.() -> Unit,
) {
    // The divider is outside AnimatedContent, so it stays still while the field content fades.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cross-fades between the disabled and the editable form of the field
        AnimatedContent(
            targetState = disabled,
            label = "Animated Compose Field",
            transitionSpec = { fadeIn() togetherWith fadeOut() },
        ) { isDisabled ->
            if (isDisabled) {
                disabledField(fieldLabel, disabledText)
            } else {
                enabledField(fieldLabel, onClick, value)
            }
        }
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = ColorDefaults.localColors.current.dividerColor
        )
    }
}

/**
 * The default color is read from the current composition locals at each call, and callers may pass
 * their own.
 */
@Composable
fun composeFieldLabelText(
    modifier: Modifier = Modifier,
    fieldLabel: String,
    color: Color = CompositionColors.getLocalColors().current.fieldLabelTextColor,
) {
    Text(
        text = fieldLabel,
        color = color,
        fontSize = 16.sp,
        modifier = modifier
    )
}

/**
 * alignByBaseline exists only in RowScope, hence the receiver; it puts value text on the same
 * baseline as the label in enabledField.
 */
@Composable
fun RowScope.composeFieldValueText(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        color = color,
        fontSize = 16.sp,
        modifier = Modifier.alignByBaseline()
    )
}

/**
 * This form has no click handler, so taps do nothing while the field is disabled.
 */
@Composable
private fun disabledField(
    fieldLabel: String,
    disabledText: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 7.dp)
    ) {
        Text(
            text = fieldLabel,
            color = CompositionColors.getLocalColors().current.disabledFieldTextColor,
            fontSize = 16.sp
        )
        Text(
            text = disabledText,
            color = CompositionColors.getLocalColors().current.disabledFieldTextColor,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun enabledField(
    fieldLabel: String,
    onClick: () -> Unit,
    value: @Composable RowScope.() -> Unit,
) {
    // clickable comes before padding, so the touch area and ripple cover the padded space too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        composeFieldLabelText(fieldLabel = fieldLabel, modifier = Modifier.alignByBaseline())
        // weight(1f) gives the Box all width left after the label and the 8dp gap, and CenterEnd
        // pushes the value to the right edge; e.g. on a 360dp row with a 100dp label, the box gets
        // 360 - 32 - 100 - 8 = 220dp.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            // The value slot runs in the enclosing Row's scope
            this@Row.value()
        }
    }
}
