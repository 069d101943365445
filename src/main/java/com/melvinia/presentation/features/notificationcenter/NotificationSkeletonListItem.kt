/*
 * Draws the loading placeholder for one notification row: a circular skeleton fills the avatar
 * slot of ListItemLayout, and a top-aligned column of three skeleton text bars fills the content
 * slot. Every skeleton gets the same InfiniteTransition from the caller, so one transition drives
 * the whole row.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvinia.presentation.hsds.components.lazySkeletonLoader
import com.melvinia.presentation.hsds.components.lazySkeletonLoaderModifier

/**
 * Widths of the three text bars, from top to bottom. Each bar is 12 dp high with 4 dp of padding
 * above and below, so the column is 3 × 20 = 60 dp tall.
 */
private val itemWidths = listOf(
    109.dp,
    245.dp,
    309.dp,
)

@Composable
internal fun renderSkeletonListItem(syncedTransition: InfiniteTransition) {
    ListItemLayout(
        avatar = {
            Box(
                Modifier
                    .fillMaxSize()
                    .lazySkeletonLoaderModifier(syncedTransition, CircleShape),
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                itemWidths.forEach { width ->
                    Box(
                        Modifier
                            .padding(vertical = 4.dp)
                            .lazySkeletonLoader(
                                width,
                                12.dp,
                                syncedTransition,
                            ),
                    )
                }
            }
        },
    )
}
