package app.conversation.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Default look of the customer name in a conversation summary: bold and dark while active,
 * regular and grey otherwise.
 */
object SessionLocalDataSource {

    fun defaultFont() = ConversationSummaryTextFont(
        fontSize = 15.sp,
        activeFontWeight = FontWeight.W600,
        inactiveFontWeight = FontWeight.W400,
    )

    fun defaultColors() = ConversationSummaryTextColors(
        activeTextColor = Color(0xFF1D2B36),
        inactiveTextColor = Color(0xFF556575),
    )
}
