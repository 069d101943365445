/*
 * Renders a customer name on one ellipsized line and picks color and font weight by the isActive
 * flag; font and colors default to SessionLocalDataSource values.
 */
package app.conversation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ConversationSummaryText(
    modifier: Modifier = Modifier,
    customerName: String,
    isActive: Boolean,
    font: ConversationSummaryTextFont = SessionLocalDataSource.defaultFont(),
    colors: ConversationSummaryTextColors = SessionLocalDataSource.defaultColors(),
) {
    // Font size stays the same in both states; only color and weight switch.
    val color: Color = if (isActive) colors.activeTextColor else colors.inactiveTextColor
    val weight: FontWeight =
        if (isActive) font.activeFontWeight else font.inactiveFontWeight
    Text(
        text = customerName,
        modifier = modifier,
        color = color,
        fontSize = font.fontSize,
        fontWeight = weight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
