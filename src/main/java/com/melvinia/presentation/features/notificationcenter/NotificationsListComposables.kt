/*
 * Supplies the composable callbacks a paged notifications list needs: one renders items, one
 * renders skeletons while loading, and one renders a placeholder on error. Each public lambda
 * forwards to a function in a private holder object. Because the lambdas are properties of an
 * object, each is created once and the same instance is passed on every use.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvinia.mobile.lib.app.notifications.model.NotificationCenterItemUi
import app.compose.PagingState2.ErrorState

object NotificationsListComposables {
    private object ScaffoldLambda {
        @Composable
        fun renderScaffold() {
            // interpretAction is a no-op, so any action raised from the list is dropped here.
            renderNotificationsList(
                paginatedContent = items,
                interpretAction = {},
            )
        }
    }

    private object LoadingLambda {
        @Composable
        fun renderLoading(
            index: Int,
            syncedTransition: InfiniteTransition,
        ) {
            // Index 0 shows a period header skeleton and every later index shows a row skeleton,
            // so the loading state looks like a header followed by rows. Every skeleton receives
            // the same transition.
            when (index) {
                0 ->
                    renderPeriodSkeletonListItem(
                        syncedTransition = syncedTransition,
                    )
                else -> renderSkeletonListItem(syncedTransition = syncedTransition)
            }
        }
    }

    private object ItemLambda {
        @Composable
        fun renderItem(
            index: Int,
            notification: NotificationCenterItemUi,
        ) {
            // Notification items become full rows; header items become a period title with spacing
            // above it.
            when (notification) {
                is NotificationCenterItemUi.NotificationItemUi ->
                    NotificationListItem(
                        notification = notification.notification,
                    )
                is NotificationCenterItemUi.NotificationHeaderItemUi -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The top gap depends on the position: a header at index 0 gets 0dp, so
                        // the list starts flush, while a header at index 5 gets 24dp, which
                        // separates it from the previous section's last row.
                        Spacer(modifier = Modifier.height(height = if (index == 0) 0.dp else 24.dp))
                        renderHeader(notificationHeaderItem = notification)
                    }
                }
            }
        }
    }

    private object PlaceholderLambda {
        @Composable
        fun renderPlaceholder(state: ErrorState) {
            // The ErrorState is not read, so every error shows the same empty notifications view.
            EmptyNotifications()
        }
    }

    private val scaffoldLambda: @Composable () -> Unit = {
        ScaffoldLambda.renderScaffold()
    }

    val placeholderLambda: @Composable (ErrorState) -> Unit = {
        PlaceholderLambda.renderPlaceholder(it)
    }

    /**
     * The parameters are the skeleton's position and the shared transition, which are forwarded
     * unchanged to renderLoading.
     */
    val loadingLambda: @Composable (Int, InfiniteTransition) -> Unit = { index: Int, syncedTransition: InfiniteTransition ->
        LoadingLambda.renderLoading(index, syncedTransition)
    }

    /**
     * The list passes each item's index so a header can tell whether it is the first entry.
     */
    val itemLambda: @Composable (Int, NotificationCenterItemUi) -> Unit = { index: Int, notification: NotificationCenterItemUi ->
        ItemLambda.renderItem(index, notification)
    }
}
