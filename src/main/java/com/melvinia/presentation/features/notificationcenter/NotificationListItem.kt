/*
 * Builds a notification row from a NotificationUi by filling the avatar and content slots of
 * ListItemLayout. The content is a row with a weighted text column and an optional unread dot.
 * Title and overview lines are left out when null, while the subtitle is always drawn. A missing
 * photo URL or initials is passed to the avatar as an empty string.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose2.HsDsText
import app.compose2.composeColor
import app.nortator.AvatarImage
import app.notifications.NotificationUi
import app.theme.ThemeTokens

/**
 * One notification: the creator's avatar, who did it, what they did and where, and a dot while
 * it is unread.
 */
@Composable
fun NotificationListItem(notification: NotificationUi) {
    ListItemLayout(
        avatar = {
            AvatarImage(
                size = 40.dp,
                url = notification.photoUrl.orEmpty(),
                name = notification.creatorInitials.orEmpty(),
            )
        },
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1 gives the column whatever width the dot and the 8dp gap leave over, so
                // long text is cut with an ellipsis instead of pushing the dot off the row.
                Column(modifier = Modifier.weight(1f)) {
                    // Title in the action style, cut to one line.
                    notification.title?.let {
                        HsDsText(
                            text = it,
                            typography = ThemeTokens.shapeTokens.action,
                            colorScheme = ThemeTokens.colorScheme.neutral.text.strong,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The subtitle is non-null and may take up to two lines.
                    HsDsText(
                        text = notification.subtitle,
                        typography = ThemeTokens.shapeTokens.body,
                        colorScheme = ThemeTokens.colorScheme.neutral.text.strong,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Overview in the smaller, subtler style, one line.
                    notification.overview?.let {
                        HsDsText(
                            text = it,
                            typography = ThemeTokens.shapeTokens.bodySmall,
                            colorScheme = ThemeTokens.colorScheme.neutral.text.subtle,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // The dot appears only while the notification is unread; read rows drop it and the
                // column takes the freed width.
                if (!notification.isRead) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(ThemeTokens.colorScheme.primary.surface.base.composeColor(), CircleShape),
                    )
                }
            }
        },
    )
}
