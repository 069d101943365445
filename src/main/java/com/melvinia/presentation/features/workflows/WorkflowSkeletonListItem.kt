/*
 * Draws one placeholder row with a leading icon, and sharing a single InfiniteTransition keeps
 * rows animating in step.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.calvalio.list.HsDsListItemSkeleton

@Composable
fun WorkflowSkeletonListItem(index: Int, syncedTransition: InfiniteTransition) {
    HsDsListItemSkeleton(
        hasLeadingIcon = true,
        width = skeletonHeights[index % skeletonHeights.size],
        transition = syncedTransition,
    )
}

// Sizes cycled by index so consecutive skeleton rows differ.
private val skeletonHeights = arrayOf(220.dp, 248.dp, 280.dp)
