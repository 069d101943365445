/*
 * Shows the notification center: it reads its state from the view model's lifecycle-aware state
 * flow and sends every user action back through the view model's single interpret entry point. On
 * each resume it does a full load the first time and a quiet refresh after that. One-off view
 * model events are collected once and turned into navigation calls or an error snackbar. The
 * content keeps a local unread flag that goes false as soon as the user marks all as read and true
 * again on undo, so the title and menu button react before the view model's count catches up. A
 * pull-to-refresh box wraps the paginated list.
 */
package com.melvinia.presentation.features.notificationcenter

import kotlinx.coroutines.flow.filterIsInstance
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melvinia.common.extensions.resolveString
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.hsds.HsDsScreen
import com.melvinia.presentation.hsds.components.navigationbar.HsDsNavigationBar
import com.melvinia.presentation.hsds.components.toast.ToastVisuals
import app.compose2.HsDsIconWithColor
import app.compose2.composeColor
import effects.OnResumeEffect
import net.melvinia.android.R
import app.notifications.NotificationAction
import app.notifications.NotificationCenterEvent
import app.notifications.NotificationCenterViewModel
import app.notifications.NotificationCenterViewState
import org.koin.androidx.compose.koinViewModel
import app.pagination.PaginatedContent
import app.theme.ThemeTokens

@Composable
fun NotificationCenterScreen(
    viewModel: NotificationCenterViewModel = koinViewModel(),
    theme: ThemeMode = ThemeMode.Light,
    navigateToConversationPreview: (Long) -> Unit,
    navigateToView: (String, Long) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is only picked up when the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Saveable, so after a configuration change or state restore the resume path does a refresh
    // instead of a second full load.
    var isFirstLoad by rememberSaveable { mutableStateOf(true) }

    BackHandler(onBack = onBack)

    // Loads the notifications the first time, afterwards refreshes them without a loading state.
    OnResumeEffect {
        if (isFirstLoad) {
            isFirstLoad = false
            viewModel.interpret(NotificationAction.LoadNotifications)
        } else {
            viewModel.interpret(NotificationAction.RefreshNotifications(fromPullToRefresh = false))
        }
    }

    // Keyed on Unit, so one collector runs as long as the screen is in composition and is
    // cancelled when it leaves; events of other types are dropped by the filter.
    LaunchedEffect(Unit) {
        viewModel.events
            .filterIsInstance<NotificationCenterEvent>()
            .collect { event ->
                handleNotificationCenterEvent(
                    event = event,
                    context = context,
                    snackbarHostState = snackbarHostState,
                    navigateToConversationPreview = navigateToConversationPreview,
                    navigateToView = navigateToView,
                )
            }
    }

    NotificationCenterScreenContent(
        theme = theme,
        viewState = uiState,
        snackbarHostState = snackbarHostState,
        context = context,
        navigateBack = onBack,
        eventHandler = viewModel::interpret,
    )
}

/**
 * Suspends while an error snackbar is shown, so the collector only handles the next event once
 * that snackbar is gone; navigation events pass the raw values unwrapped from their id types.
 */
private suspend fun handleNotificationCenterEvent(
    event: NotificationCenterEvent,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navigateToConversationPreview: (Long) -> Unit,
    navigateToView: (String, Long) -> Unit,
) {
    when (event) {
        is NotificationCenterEvent.NavigateToConversationPreview -> navigateToConversationPreview(event.convoId.value)

        is NotificationCenterEvent.ShowGenericError -> {
            snackbarHostState.showSnackbar(
                ToastVisuals(
                    message = context.resolveString(R.string.error_unknown),
                ),
            )
        }

        is NotificationCenterEvent.NavigateToView -> navigateToView(event.viewId.value, event.mailboxId.value)
    }
}

@Composable
private fun NotificationCenterScreenContent(
    theme: ThemeMode = ThemeMode.Light,
    viewState: NotificationCenterViewState,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navigateBack: () -> Unit,
    eventHandler: (NotificationAction) -> Unit,
) {
    // Seeded from the unread count, e.g. 3 unread gives true; it differs from the count only while
    // a mark-all or undo tap is waiting for the view model.
    var hasUnreadItems by rememberSaveable {
        mutableStateOf(
            viewState.unreadNotifications > 0,
        )
    }
    // Re-syncs the flag whenever the view model reports a new count, e.g. 3 to 0 after mark-all,
    // or 0 back to 3 after undo.
    LaunchedEffect(viewState.unreadNotifications) {
        hasUnreadItems = viewState.unreadNotifications > 0
    }

    // Restarts whenever the toast flag flips; when it turns false, the running coroutine is
    // cancelled, which removes an undo snackbar still on screen.
    LaunchedEffect(viewState.showMarkedAllAsReadToast) {
        handleMarkAllReadSnackbar(
            showSnackbar = viewState.showMarkedAllAsReadToast,
            context = context,
            snackbarHostState = snackbarHostState,
        ) {
            // The flag is set before the undo action is sent, so the title and button come back
            // right away instead of waiting for the restored count.
            hasUnreadItems = true
            eventHandler(NotificationAction.UndoMarkAllNotificationsAsRead)
        }
    }

    HsDsScreen(
        themeMode = theme,
        insets = WindowInsets.statusBars,
        snackbarHostState = snackbarHostState,
        topBar = {
            NotificationCenterNavigationBar(
                unreadCount = viewState.unreadNotifications,
                hasUnreadItems = hasUnreadItems,
                navigateBack = navigateBack,
                onMarkAllNotificationsAsReadClick = {
                    hasUnreadItems = false
                    eventHandler(NotificationAction.MarkAllNotificationsAsRead)
                },
            )
        },
        content = {
            PullToRefreshNotificationList(
                isRefreshing = viewState.isRefreshing,
                paginatedContent = viewState.paginatedContent,
                eventHandler = eventHandler,
            )
        },
    )
}

/**
 * With an indefinite duration, showSnackbar suspends until the user taps undo, dismisses the
 * snackbar, or the calling effect is cancelled.
 */
private suspend fun handleMarkAllReadSnackbar(
    showSnackbar: Boolean,
    context: Context,
    snackbarHostState: SnackbarHostState,
    onUndo: () -> Unit,
) {
    if (!showSnackbar) {
        return
    }
    val result =
        snackbarHostState.showSnackbar(
            ToastVisuals(
                message = context.resolveString(R.string.all_notifications_read),
                actionLabel = context.resolveString(R.string.undo),
                duration = SnackbarDuration.Indefinite,
            ),
        )
    snackbarHostState.currentSnackbarData?.dismiss()
    // Only an undo tap reverts; a plain dismissal leaves every notification marked as read.
    if (result == SnackbarResult.ActionPerformed) {
        onUndo()
    }
}

@Composable
private fun NotificationCenterNavigationBar(
    unreadCount: Int,
    hasUnreadItems: Boolean,
    navigateBack: () -> Unit,
    onMarkAllNotificationsAsReadClick: () -> Unit,
) {
    // The count only appears in the title while both checks hold, e.g. count 5 with the flag just
    // set false gives the plain title even before the count drops to 0.
    val title =
        stringResource(
            if (unreadCount != 0 && hasUnreadItems) {
                R.string.notifications_title_quantity
            } else {
                R.string.notifications_title
            },
            unreadCount,
        )

    HsDsNavigationBar(
        title = title,
        onNavigationIconClick = navigateBack,
        actions = {
            MarkAllAsReadMenuItem(
                enabled = hasUnreadItems,
                onClick = onMarkAllNotificationsAsReadClick,
            )
        },
    )
}

@Composable
private fun MarkAllAsReadMenuItem(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // A disabled button gets the subtle text colour, and the animated value fades between the two
    // colours when the flag changes.
    val appearingIconColor =
        if (enabled) {
            ThemeTokens.colorScheme.neutral.icon.primary.composeColor()
        } else {
            ThemeTokens.colorScheme.neutral.text.subtle.composeColor()
        }

    val animatedIconColor by animateColorAsState(
        appearingIconColor,
    )

    // Disabled while the flag is false, so mark-all cannot be sent twice in a row without an undo
    // or new unread items in between.
    IconButton(
        onClick = onClick,
        enabled = enabled,
    ) {
        HsDsIconWithColor(
            icon = ThemeTokens.typeScale.ellipsisVertical,
            color = animatedIconColor,
            contentDescription = stringResource(R.string.mark_all_read),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PullToRefreshNotificationList(
    isRefreshing: Boolean,
    paginatedContent: PaginatedContent,
    eventHandler: (NotificationAction) -> Unit,
) {
    // The same state object is passed to the box and the indicator, so the indicator follows the
    // pull gesture.
    val state = rememberPullToRefreshState()

    // A manual pull sends fromPullToRefresh = true, unlike the resume refresh, and the spinner
    // stays up as long as the view state reports isRefreshing.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { eventHandler(NotificationAction.RefreshNotifications(fromPullToRefresh = true)) },
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                modifier = Modifier.align(Alignment.TopCenter),
                state = state,
                isRefreshing = isRefreshing,
                containerColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
                color = ThemeTokens.colorScheme.primary.content.accent.composeColor(),
            )
        },
    ) {
        // List items send their actions through the same handler, so every list action also ends
        // up in the view model's interpret.
        renderNotificationsList(
            paginatedContent = paginatedContent,
            interpretAction = eventHandler,
        )
    }
}
