/*
 * Renders the notification center's paged list and turns user input into NotificationAction values
 * for the caller's handler. renderNotificationsList converts PaginatedContent into a paging state
 * and gives SwipeableItemsPagingList the row keys, the skeleton and item views, and a swipe state
 * for each row. Header rows cannot be swiped. Notification rows get a swipe that toggles read
 * status and a click that opens a view or a conversation. Both callbacks read the row's item
 * through rememberUpdatedState, so they act on the latest item.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType
import com.melvinia.mobile.lib.app.notifications.model.NotificationCenterItemUi
import net.melvinia.android.R
import app.notifications.NotificationAction
import app.notifications.NotificationPeriod
import app.notifications.NotificationUi
import app.pagination.ContentState
import app.pagination.PaginatedContent
import app.compose.PagingListItemViews
import app.compose.SwipeableItemsPagingList
import app.compose.toPagingState
import app.compose2.LocalTheme
import app.calvalio.list.HsDsSwipeableItemState
import app.calvalio.list.SwipeActionType
import app.calvalio.list.SwipeableActionState
import app.calvalio.list.SwipeableItemActions
import app.calvalio.list.rememberHsDsSwipeableItemState
import ids.BoxedLongId
import app.theme.ThemeTokens

/** Sample notification of the preview content below. */
private val sampleNotification = NotificationUi(
    id = BoxedLongId("1"),
    convoId = null,
    mailboxId = null,
    viewId = null,
    title = "Ada Lovelace",
    subtitle = "assigned conversation #1024 to you",
    overview = "Invoice question",
    creatorInitials = "AL",
    isRead = false,
    photoUrl = null,
    notificationPeriod = NotificationPeriod.TODAY,
    type = NotificationType.entries.first(),
)

private val notificationItem = ContentState.Data(
    NotificationCenterItemUi.NotificationItemUi(notification = sampleNotification),
)

private val todayHeaderItem = ContentState.Data(
    NotificationCenterItemUi.NotificationHeaderItemUi(time = NotificationPeriod.TODAY),
)

private val last7DaysHeaderItem = ContentState.Data(
    NotificationCenterItemUi.NotificationHeaderItemUi(time = NotificationPeriod.LAST_7_DAYS),
)

/**
 * Preview list that mixes loading slots with data entries: a loading slot, the TODAY header, one
 * unread notification, the LAST_7_DAYS header, then two more loading slots.
 */
private val paginatedItems: PaginatedContent = PaginatedContent(
    listOf(
        ContentState.Loading,
        todayHeaderItem,
        notificationItem,
        last7DaysHeaderItem,
        ContentState.Loading,
        ContentState.Loading,
    ),
)

/**
 * Returns the same sample PaginatedContent instance on every read.
 */
internal val items: PaginatedContent
    get() = paginatedItems

@Composable
internal fun renderNotificationsList(
    paginatedContent: PaginatedContent,
    interpretAction: (NotificationAction) -> Unit,
) {
    // The system bar's bottom inset is added to the 16 dp bottom padding, so the last row can
    // scroll clear of the bar. For example, a 24 dp inset gives 40 dp.
    val bottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
    val pagingState = paginatedContent.toPagingState()
    val listItemViews = createListState(interpretAction)

    val padding = PaddingValues(
        top = 16.dp,
        bottom = 16.dp + bottomPadding,
    )

    // Data items are cast to NotificationCenterItemUi for both the key and the swipe state, so the
    // paging content must hold only that type.
    SwipeableItemsPagingList(
        state = pagingState,
        itemViews = listItemViews,
        contentPadding = padding,
        itemKey = { itemKey(it as NotificationCenterItemUi) },
        swipeStateForDataItem = { item ->
            swipeStateForNotificationItem(item.data as NotificationCenterItemUi, interpretAction)
        },
        emptyView = NotificationsListComposables.placeholderLambda,
    )
}

/**
 * Headers are keyed by their period and notifications by their id's value, so each row's key
 * follows its content rather than its position.
 */
private fun itemKey(item: NotificationCenterItemUi): Any =
    when (item) {
        is NotificationCenterItemUi.NotificationHeaderItemUi -> item.time
        is NotificationCenterItemUi.NotificationItemUi -> item.notification.id.value
    }

/**
 * Wires the paging callbacks to actions: a viewed index becomes LastPaginatedItemViewed with that
 * index, and a retry tap becomes RetryPageLoad. Skeleton and loaded rows come from
 * NotificationsListComposables.
 */
private fun createListState(actionHandler: (NotificationAction) -> Unit): PagingListItemViews<NotificationCenterItemUi> {
    return PagingListItemViews(
        onIndexViewed = { index ->
            dispatchIndexAction(actionHandler, index)
        },

        onRetryClick = {
            dispatchFooterAction(actionHandler)
        },
        skeletonItem = NotificationsListComposables.loadingLambda,
        loadedItem = NotificationsListComposables.itemLambda,
    )
}

/**
 * Chooses the click action from the notification's fields. The nullable ids are copied to local
 * vals so the null checks below can smart-cast them.
 */
private fun dispatchNotificationAction(notification: NotificationUi, actionHandler: (NotificationAction) -> Unit) {
    val viewId = notification.viewId
    val mailboxId = notification.mailboxId
    val conversationId = notification.convoId

    // A VIEW_ACCESS_GRANTED notification opens its view only when both viewId and mailboxId are
    // set. If either is missing, it falls through to the conversation branch: for example,
    // mailboxId null with convoId set dispatches ConversationNotificationClicked.
    if (notification.type == NotificationType.VIEW_ACCESS_GRANTED && viewId != null && mailboxId != null) {
        actionHandler(
            NotificationAction.ViewNotificationClicked(
                viewId = viewId,
                mailboxId = mailboxId,
                notificationId = notification.id,
                notificationType = notification.type,
            ),
        )
    } else if (conversationId != null) {
        // Any other notification that has a conversation id opens that conversation. With no
        // conversation id, the click dispatches nothing.
        actionHandler(
            NotificationAction.ConversationNotificationClicked(
                convoId = conversationId,
                notificationId = notification.id,
                notificationType = notification.type,
            ),
        )
    }
}

private fun dispatchIndexAction(actionHandler: (NotificationAction) -> Unit, index: Int) {
    actionHandler(NotificationAction.LastPaginatedItemViewed(index))
}

private fun dispatchFooterAction(actionHandler: (NotificationAction) -> Unit) {
    actionHandler(NotificationAction.RetryPageLoad)
}

@Composable
private fun primarySwipeableActionState(notification: NotificationUi): SwipeableActionState {
    // The swipe offers the opposite of the current state: a read notification shows mark unread
    // with a closed envelope, and an unread one shows mark read with an open envelope.
    val (title, icon) = if (notification.isRead) {
        R.string.mark_unread to ThemeTokens.typeScale.envelopeClosed
    } else {
        R.string.mark_read to ThemeTokens.typeScale.envelopeOpen
    }
    val colors = ThemeTokens.colorScheme
    val theme = LocalTheme.current
    return SwipeableActionState(
        title = title,
        icon = icon,
        containerColor = colors.neutral.surface.subtle.forTheme(theme),
        activatedContainerColor = colors.primary.surface.subtle.forTheme(theme),
        contentColor = colors.primary.content.accent.forTheme(theme),
    )
}

@Composable
private fun swipeStateForNotificationItem(
    ui: NotificationCenterItemUi,
    actionHandler: (NotificationAction) -> Unit,
): HsDsSwipeableItemState {
    return when (ui) {
        is NotificationCenterItemUi.NotificationHeaderItemUi -> {
            rememberHsDsSwipeableItemState(
                actions = null,
            )
        }

        is NotificationCenterItemUi.NotificationItemUi -> {
            // rememberUpdatedState keeps one State object across recompositions and updates its
            // value. The lambdas remembered with it as a key are therefore not rebuilt, yet they
            // read the current item when invoked.
            val state = rememberUpdatedState(newValue = ui)
            val notification = state.notificationItemFromState().notification
            val swipedNotification = state.notificationItemFromState().notification
            val primaryAction = primarySwipeableActionState(notification = swipedNotification)
            val swipeActionHandler =
                remember(
                    actionHandler,
                    state,
                ) {
                    { swipeAction: SwipeActionType ->
                        onSwipeAction(
                            actionHandler,
                            state,
                            swipeAction,
                        )
                    }
                }
            val swipeActions =
                SwipeableItemActions(
                    primaryAction = primaryAction,
                    onActionClick = swipeActionHandler,
                )

            val onClick =
                remember(
                    state,
                    actionHandler,
                ) {
                    {
                        onItemClick(
                            actionHandler,
                            state,
                        )
                    }
                }
            rememberHsDsSwipeableItemState(
                actions = swipeActions,
                key = notification,
                onClick = onClick,
            )
        }
    }
}

/**
 * Casts the current value to a notification row. It throws ClassCastException for a header, so it
 * is called only in the notification branch and in the callbacks built there.
 */
private fun State<NotificationCenterItemUi>.notificationItemFromState(): NotificationCenterItemUi.NotificationItemUi =
    value as NotificationCenterItemUi.NotificationItemUi

/**
 * The swipe type is not inspected: every swipe sends the inverse of the current read flag. For
 * example, an unread notification (isRead false) is sent with read = true.
 */
private fun onSwipeAction(
    actionHandler: (NotificationAction) -> Unit,
    state: State<NotificationCenterItemUi>,
    swipeAction: SwipeActionType,
) {
    actionHandler(
        NotificationAction.UpdateNotificationReadStatus(
            notificationId = state.notificationItemFromState().notification.id,
            read = !state.notificationItemFromState().notification.isRead,
        ),
    )
}

/**
 * Reads the item at click time, so a row whose data changed since composition opens the current
 * notification's target.
 */
private fun onItemClick(
    actionHandler: (NotificationAction) -> Unit,
    state: State<NotificationCenterItemUi>,
) {
    dispatchNotificationAction(
        (state.value as NotificationCenterItemUi.NotificationItemUi).notification,
        actionHandler,
    )
}
