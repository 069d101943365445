/*
 * Draws a single composable that shows a thread count as text with a rounded background, sized for
 * use inside a list row.
 */
package app.conversation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The number of threads in a conversation, in a small rounded grey badge.
 */
@Composable
fun countBadge(count: Long) {
    // The colours are fixed literals equal to the light palette in ConversationListColorDefaults,
    // so the theme does not change them. maxLines = 1 keeps large counts on one line.
    Text(
        text = count.toString(),
        modifier = Modifier
            .background(Color(0xFFE5E9EC), RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = Color(0xFF314351),
        fontSize = 11.sp,
        fontWeight = FontWeight.W600,
        maxLines = 1,
    )
}
