/*
 * Shared font size plus separate weights for active and inactive ConversationSummaryText.
 */
package app.conversation.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

data class ConversationSummaryTextFont(
    val fontSize: TextUnit,
    val activeFontWeight: FontWeight,
    val inactiveFontWeight: FontWeight
)
