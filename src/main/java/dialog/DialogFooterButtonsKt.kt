/*
 * Draws a dialog's footer of up to two text buttons, each configured by a FooterButtonProperties
 * and pushed to the row's end by a weighted spacer.
 */
package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The label, the content colour and the click handler all come from properties.
 */
@Composable
fun DialogFooterButton(properties: FooterButtonProperties) {
    TextButton(
        onClick = properties.onClick,
        colors =
        ButtonDefaults.textButtonColors(
            contentColor = properties.textButtonColor,
        ),
    ) {
        Text(
            text = properties.text,
        )
    }
}

@Composable
fun DialogFooterButtons(primary: FooterButtonProperties? = null, secondary: FooterButtonProperties? = null) {
    // When both are null nothing is emitted, so no empty row with 24 dp padding takes up space.
    if (primary != null || secondary != null) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Pushes the buttons to the end of the row
            Spacer(modifier = Modifier.weight(1f))

            // Secondary is emitted before primary, so it appears on the left, and spacedBy puts 8
            // dp between them.
            secondary?.let {
                DialogFooterButton(properties = it)
            }

            primary?.let {
                DialogFooterButton(properties = it)
            }
        }
    }
}
