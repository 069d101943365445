package com.melvinia.presentation.features.dashboard

import app.analytics.AnalyticsManager
import com.melvinia.domain.model.session.UserInfo
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts
import app.analytics.events.ShowNotificationCenterButtonPressedEvent
import app.analytics.events.UnreadState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.data.notifications.NotificationsRepository
import app.state.StateViewModel

class DashboardViewModel2(
    private val notificationsRepository: NotificationsRepository,
    private val analyticsManager: AnalyticsManager,
    context: CoroutineContext? = null,
) :
    StateViewModel<DashboardViewState, DashboardCommand>(context) {

    /**
     * This instance is only the initial state; later changes go through updateState as copies.
     */
    private val footerState = DashboardViewState()

    init {
        // Counts are collected from construction, so the dot can update before any OpenDashboard
        // command arrives.
        launch {
            notificationsRepository.unreadCounts().collect(UnreadCountCollector())
        }
    }

    override fun createInitialState(): DashboardViewState = footerState

    override suspend fun handleAction(action: DashboardCommand) {
        when (action) {
            is DashboardCommand.OpenDashboard -> {
                fetchNotifications()
            }

            is DashboardCommand.OpenNotificationCenter -> {
                refreshCounts(action.withDelay)
            }

            is DashboardCommand.OpenSettings -> {
                sendEvent(DashboardEvent.NavigateToSettings)
            }

            is DashboardCommand.UpdateUserInfo -> {
                updateUser(action.userInfo)
            }

            is DashboardCommand.SelectFolder -> {
                sendEvent(DashboardEvent.FolderSelected)
            }

            is DashboardCommand.UpdateFolders -> {
                sendEvent(DashboardEvent.FoldersUpdated(action.loadMode))
            }
        }
    }

    private suspend fun fetchNotifications() {
        // ShowDashboard is sent before the fetch, so it is not held back while the fetch suspends.
        sendEvent(DashboardEvent.ShowDashboard)
        notificationsRepository.refreshCache()
    }

    private suspend fun refreshCounts(withDelay: Boolean) {
        // The unread state is recorded as of the tap, before hiding the dashboard and any delay.
        trackUnreadStatus()
        sendEvent(DashboardEvent.HideDashboard)
        // With withDelay, NavigateToNotificationCenter follows HideDashboard after 300 ms;
        // otherwise it follows at once.
        if (withDelay) delay(300)
        sendEvent(DashboardEvent.NavigateToNotificationCenter)
    }

    private inner class UnreadCountCollector : FlowCollector<NotificationCounts> {
        override suspend fun emit(value: NotificationCounts) {
            applyCounts(value)
        }

        private fun applyCounts(counts: NotificationCounts) = updateState {
            // Any unread count above zero shows the dot; zero or less clears it.
            it.copy(hasUnreadNotifications = counts.unread > 0)
        }
    }

    /**
     * Both the derived initials and the photo URL replace the previous values together.
     */
    private fun updateUser(info: UserInfo) = updateState { it.copy(initials = (info.name.initials()), photoUrl = info.photoUrl) }

    private fun trackUnreadStatus() {
        with(currentState) {
            analyticsManager.track(
                ShowNotificationCenterButtonPressedEvent(
                    countsValue =
                        if (hasUnreadNotifications) UnreadState.HAS_UNREAD else UnreadState.NO_UNREAD
                ),
            )
        }
    }

    companion object
}
