/*
 * Text colors for active and inactive states of ConversationSummaryText.
 */
package app.conversation.ui

import androidx.compose.ui.graphics.Color

data class ConversationSummaryTextColors(
    val activeTextColor: Color,
    val inactiveTextColor: Color
)
