/*
 * Holds the label, colour and click action of one footer button.
 */
package dialog

import androidx.compose.ui.graphics.Color

data class FooterButtonProperties(
    val text: String,
    val textButtonColor: Color,
    val onClick: () -> Unit,
)
