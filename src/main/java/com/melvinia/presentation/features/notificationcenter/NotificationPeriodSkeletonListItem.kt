/*
 * Draws the loading placeholder for a notification period header: one 80 by 8 dp skeleton bar with
 * 4 dp padding above and below, inside the header template, animated by the caller's
 * InfiniteTransition.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvinia.presentation.hsds.components.lazySkeletonLoader

@Composable
internal fun renderPeriodSkeletonListItem(syncedTransition: InfiniteTransition) {
    HeaderListItemTemplate {
        Box(
            Modifier
                .padding(vertical = 4.dp)
                .lazySkeletonLoader(
                    width = 80.dp,
                    height = 8.dp,
                    syncedTransition,
                ),
        )
    }
}
