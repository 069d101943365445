package app.notifications

import androidx.paging.cachedIn
import app.analytics.AnalyticsManager
import app.analytics.events.MarkAllNotificationCenterItemsAsReadPressedEvent
import app.analytics.events.NotificationCenterItemPressedEvent
import app.analytics.events.NotificationCenterItemSwipeEvent
import app.reporting.AnalyticsManager as DefaultAnalyticsManager
import app.coroutines.AppCoroutineScope
import app.data.notifications.NotificationsRepository
import app.data2.SessionRepository
import app.datetime.userTimeZone
import ids.BoxedLongId
import app.notifications.NotificationAction.ConversationNotificationClicked
import app.notifications.NotificationAction.LoadNotifications
import app.notifications.NotificationAction.RefreshNotifications
import app.notifications.NotificationAction.RetryPageLoad
import app.notifications.NotificationAction.UndoMarkAllNotificationsAsRead
import app.notifications.NotificationAction.UpdateNotificationReadStatus
import app.notifications.NotificationAction.ViewNotificationClicked
import app.notifications.NotificationCenterEvent.NavigateToConversationPreview
import app.notifications.NotificationCenterEvent.NavigateToView
import app.review2.InAppReviewsRepository
import app.state.StateViewModel
import com.melvinia.mobile.lib.app.domain.user.model.User
import com.melvinia.mobile.lib.app.notifications.model.NotificationCenterItemUi
import app.pagination.ContentState
import app.pagination.ContentState.Data
import app.pagination.PaginatedContent
import app.pagination.PagedListPresenter
import app.pagination.PagedListPresenter.RefreshState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class NotificationCenterViewModel(
  private val notificationsRepository: NotificationsRepository,
  private val sessionRepository: SessionRepository,
  private val inAppReviewsRepository: InAppReviewsRepository,
  private val appCoroutineScope: CoroutineScope,
  private val analyticsManager: AnalyticsManager,
  private val notificationUiMapper: NotificationUiMapper = NotificationUiMapper(),
  coroutineContext: CoroutineContext? = null,
) : StateViewModel<NotificationCenterViewState, NotificationAction>(coroutineContext) {

  private val initialState = NotificationCenterViewState()
  private val pendingReadIds = mutableSetOf<BoxedLongId>()
  private var currentUser: User? = null
  private var markAsReadJob: Job? = null

  private val pagingListener = PagedListPresenter(
    this.scope.coroutineContext,
    ::handleRefreshChange,
  ) {
    inAppReviewsRepository.handleError(it)
  }

  constructor(
    notificationsRepository: NotificationsRepository,
    sessionRepository: SessionRepository,
    inAppReviewsRepository: InAppReviewsRepository,
    analyticsManager: DefaultAnalyticsManager,
    appCoroutineScope: AppCoroutineScope,
  ) : this(
    notificationsRepository,
    sessionRepository,
    inAppReviewsRepository,
    appCoroutineScope,
    analyticsManager,
    NotificationUiMapper(),
  )

  init {
    observeCurrentUser()
    launchInScope {
      pagingListener.getPagingData().collectLatest { listState ->
        updateState { it.copy(paginatedContent = listState) }
      }
    }
    launchInScope {
      notificationsRepository.unreadCounts()
        .collect { counts ->
          updateState { it.copy(unreadNotifications = counts.unread) }
        }
    }
  }

  override fun createInitialState() = initialState

  override suspend fun handleAction(action: NotificationAction) {
    when (action) {
      is NotificationAction.MarkAllNotificationsAsRead -> reload()
      is ConversationNotificationClicked -> handleNotificationClick(action)
      is RefreshNotifications -> setPagingEnabled(action.fromPullToRefresh)
      is LoadNotifications -> loadNotificationsFlow()
      is UndoMarkAllNotificationsAsRead -> clearNewIndicators()
      is UpdateNotificationReadStatus -> handleNotificationOpened(action)
      is RetryPageLoad -> refreshPaging()
      is NotificationAction.LastPaginatedItemViewed -> pagingListener.presentItemAt(action.index)
      is ViewNotificationClicked -> handleNotificationRead(action)
    }
  }

  @Suppress("TYPEALIAS_EXPANSION_DEPRECATION")
  private suspend fun loadNotificationsFlow() {
    notificationsRepository.refreshCache()

    val notificationData = notificationsRepository.pagingData().cachedIn(scope)

    pagingListener.collectPagingData(
      notificationData,
      {
        NotificationCenterItemUi.NotificationItemUi(
          notificationUiMapper.mapToUi(
            notification = it,
            timeZone = userTimeZone(currentUser),
          ),
        )
      },
      { previous, current ->
        when {
          previous == null && current == null -> null

          previous == null && current is NotificationCenterItemUi.NotificationItemUi ->
            NotificationCenterItemUi.NotificationHeaderItemUi(current.notification.notificationPeriod)

          previous is NotificationCenterItemUi.NotificationItemUi &&
            current is NotificationCenterItemUi.NotificationItemUi &&
            previous.notification.notificationPeriod != current.notification.notificationPeriod ->
            NotificationCenterItemUi.NotificationHeaderItemUi(current.notification.notificationPeriod)

          else -> null
        }
      },
    )
  }

  private suspend fun handleNotificationRead(action: ViewNotificationClicked) {
    analyticsManager.track(NotificationCenterItemPressedEvent(action.notificationType))

    fetchNotifications(action.notificationId, true)

    sendEvent(
      NavigateToView(
        viewId = action.viewId,
        mailboxId = action.mailboxId,
      ),
    )
  }

  private suspend fun handleNotificationClick(action: ConversationNotificationClicked) {
    analyticsManager.track(NotificationCenterItemPressedEvent(action.notificationType))

    fetchNotifications(action.notificationId, true)

    sendEvent(NavigateToConversationPreview(convoId = action.convoId))
  }

  private suspend fun handleNotificationOpened(action: UpdateNotificationReadStatus) {
    analyticsManager.track(NotificationCenterItemSwipeEvent(action.read))
    fetchNotifications(action.notificationId, action.read)

    notificationsRepository.refreshCache()
  }

  @Suppress("TYPEALIAS_EXPANSION_DEPRECATION")
  private fun observeCurrentUser() {
    launchInScope {
      sessionRepository.userFlow.collect {
        currentUser = it
      }
    }
  }

  private fun reload() {
    analyticsManager.track(MarkAllNotificationCenterItemsAsReadPressedEvent.INSTANCE)

    pendingReadIds.clear()
    refreshItemStates()

    markAllAsRead()
  }

  private fun setPagingEnabled(enabled: Boolean) {
    refreshSession()
    pagingListener.setRefreshRequested(enabled)
  }

  private fun refreshPaging() {
    pagingListener.retry()
  }

  private fun clearNewIndicators() {
    updateState {
      it.copy(showMarkedAllAsReadToast = false)
    }

    refreshReadState()
  }

  private fun refreshReadState() {
    markAsReadJob?.cancel()

    val updatedStates = currentState.paginatedContent.items.map { state ->
      state.transformItem { notificationItemUi ->
        val updatedNotificationItem = if (pendingReadIds.contains(notificationItemUi.notification.id)) {
          notificationItemUi.notification.copy(isRead = false)
        } else {
          notificationItemUi.notification
        }
        notificationItemUi.copy(notification = updatedNotificationItem)
      }
    }

    updateState {
      it.copy(paginatedContent = it.paginatedContent.withItems(updatedStates))
    }

    pendingReadIds.clear()
  }

  private fun refreshSession() {
    launchInScope {
      notificationsRepository.refreshCache()
    }
  }

  private fun refreshItemStates() =
    updateState {
      it.copy(
        paginatedContent = it.paginatedContent.withItems(
          it.paginatedContent.items.map { contentState ->
            contentState.transformItem { item ->
              if (!item.notification.isRead) {
                pendingReadIds.add(item.notification.id)
              }

              item.copy(notification = item.notification.copy(isRead = true))
            }
          },
        ),
        showMarkedAllAsReadToast = true,
      )
    }

  private fun markAllAsRead() {
    // Delayed so that undoing can still cancel this job before the request is sent.
    markAsReadJob = appCoroutineScope.launch {
      delay(3000)
      updateState { it.copy(showMarkedAllAsReadToast = false) }
      yield()

      val result = notificationsRepository.markAllNotificationsAsRead()

      if (result
          .onError {
            refreshReadState()
            sendEvent(NotificationCenterEvent.ShowGenericError)
          }
        .isSuccess()) {
        notificationsRepository.refreshCache()
      }
    }
  }

  private suspend fun fetchNotifications(
    notificationId: BoxedLongId,
    read: Boolean,
  ) {
    applyNotificationState(notificationId, read)

    notificationsRepository.updateReadStatus(notificationId, read).onError {
      applyNotificationState(notificationId, !read)
      sendEvent(NotificationCenterEvent.ShowGenericError)
    }
  }

  private fun applyNotificationState(notificationId: BoxedLongId, read: Boolean) {
    updateState { currentState ->
      val index = currentState.paginatedContent.items
        .indexOfFirst {
          ((it as? Data)?.data as? NotificationCenterItemUi.NotificationItemUi)?.notification?.id == notificationId
        }

      val item = currentState.paginatedContent.items.getOrNull(index)
        ?: return@updateState currentState

      val updatedItem = item.transformItem { notificationItemUi ->
        notificationItemUi.copy(notification = notificationItemUi.notification.copy(isRead = read))
      }

      val updatedItems = currentState.paginatedContent.items.toMutableList()

      updatedItems[index] = updatedItem

      currentState.copy(paginatedContent = PaginatedContent(updatedItems))
    }
  }

  private fun ContentState.transformItem(
    transform: (NotificationCenterItemUi.NotificationItemUi) -> NotificationCenterItemUi.NotificationItemUi,
  ): ContentState {
    val notificationItem = (this as? Data)?.data as? NotificationCenterItemUi.NotificationItemUi
    return if (notificationItem != null) {
      Data(transform(notificationItem))
    } else {
      this
    }
  }

  private fun updateRefreshing(isRefreshing: Boolean) {
    updateState { it.copy(isRefreshing = isRefreshing) }
  }

  private fun handleRefreshChange(refreshState: RefreshState) {
    launchInScope {
      updateRefreshing(refreshState == RefreshState.REFRESHING)
      if (refreshState == RefreshState.REFRESH_ERROR) {
        sendEvent(NotificationCenterEvent.ShowGenericError)
      } else {
        notificationsRepository.refreshCache()
      }
    }
  }

  companion object
}
