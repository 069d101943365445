/*
 * Lays out notification center rows: one wrapper places a fixed avatar slot beside free content in
 * a padded row, and the other insets header content with the same 16dp horizontal padding. Callers
 * pass both parts as composable slots, so these functions fix only spacing and alignment.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item rows use 12dp vertical padding and a 12dp gap between avatar and content, with both centred
 * vertically in the row.
 */
@Composable
fun ListItemLayout(
    avatar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier =
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed avatar size
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The avatar is drawn inside a 40dp box anchored top-start, so an avatar smaller than
            // 40dp sits in the top-left corner rather than the centre.
            avatar()
        }

        content()
    }
}

/**
 * Row of a period header: text inset like the notification rows, full width.
 */
@Composable
fun HeaderListItemTemplate(content: @Composable () -> Unit) {
    // Headers use 8dp vertical padding rather than the 12dp of item rows, so they take less
    // height.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()
    }
}
