/*
 * Lays out a conversation summary header: the customer name and an optional count badge share the
 * flexible left side, and the time text sits at the right, 16dp apart.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvinia.presentation.model.ConversationTimeTypeUi

@Composable
fun ConversationSummaryHeaderRow(
    customerName: String,
    count: Long,
    time: String,
    timeType: ConversationTimeTypeUi,
    isActive: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            ConversationSummaryText(
                customerName = customerName,
                isActive = isActive,
                modifier = Modifier.weight(1f, fill = false),
            )
            // The badge appears only for counts above one, for example 2 or more.
            if (count > 1) {
                countBadge(count = count)
            }
        }
        ConversationSummaryTimeText(time = time, timeType = timeType)
    }
}
