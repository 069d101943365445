/*
 * Shows a conversation's time label on a single right-aligned line, styled by what the time refers
 * to. Snooze and send-later times use medium weight at 12sp, with colors from their own
 * composition-local holders. Creation times use normal weight at 11sp and the theme's secondary
 * on-background color. Both when expressions cover every ConversationTimeTypeUi value, so a new
 * time type must be handled in each.
 */
package app.conversation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.sendlater.SendLaterColorsHolder
import app.snooze.state.SnoozeColorsHolder
import app.theme2.ColorDefaults
import com.melvinia.presentation.model.ConversationTimeTypeUi

@Composable
fun ConversationSummaryTimeText(
    time: String,
    timeType: ConversationTimeTypeUi,
) {
    val (fw, tSize) = when (timeType) {
        ConversationTimeTypeUi.SNOOZE -> FontWeight.W500 to 12.sp
        ConversationTimeTypeUi.SEND_LATER -> FontWeight.W500 to 12.sp
        ConversationTimeTypeUi.CREATED_AT -> FontWeight.Normal to 11.sp
    }
    val color = when (timeType) {
        ConversationTimeTypeUi.SNOOZE -> SnoozeColorsHolder.current.textColor
        ConversationTimeTypeUi.SEND_LATER -> SendLaterColorsHolder.current.textColor
        ConversationTimeTypeUi.CREATED_AT -> ColorDefaults.localColors.current.onBackgroundSecondary
    }
    Text(
        text = time,
        color = color,
        fontSize = tSize,
        fontWeight = fw,
        textAlign = TextAlign.End,
        maxLines = 1
    )
}
