/*
 * Opens a conversation by id: it force-refreshes the conversation, subscribes to its folder and
 * stores its id in navigation state, then decrements that mailbox's notification group counter and
 * force-refreshes the mailbox's folder views. refreshAndSelectFolder must run first because it
 * supplies the mailbox id that every later step uses. Known MelviNiaException subtypes become
 * LoadResult failures. The open event is tracked both on success and when the conversation is
 * missing.
 */
package conversation.deeplink

import app.attachments.ConversationsRepository
import app.folders.FoldersRepository
import app.mailbox.RealtimeSubscriber
import app.mailbox2.MailboxRepository
import app.notification.NotificationGroupCounter
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import net.melvinia.android.api.exception.ForbiddenApiException
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.NoConversationException
import net.melvinia.android.api.exception.NotFoundApiException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode
import usage.analytics.AnalyticsTracker
import usage.analytics.UsageEvent

class ConversationLoader(
  private val navStateProvider: StateStore,
  private val conversationsRepository: ConversationsRepository,
  private val mailboxRepository: MailboxRepository,
  private val foldersRepository: FoldersRepository,
  private val notificationsStateProvider: NotificationGroupCounter,
  private val selectFolder: RealtimeSubscriber,
  private val analyticsTracker: AnalyticsTracker
) {

  /**
   * refresh is passed on as the counter's reset flag. The steps run in order, so a failure at any
   * step skips the later ones, including the analytics event.
   */
  suspend fun loadConversation(id: Long, refresh: Boolean = false): LoadResult {
    return try {
      val selectedMailboxId = refreshAndSelectFolder(id = id)
      notificationsStateProvider.decrement(
        reset = refresh,
        bundleGroup = mailboxRepository.getMailbox(selectedMailboxId).name
      )
      // The returned views are not used here; the call only forces a refresh.
      foldersRepository.getViews(selectedMailboxId, LoadMode.FORCE_REFRESH)

      analyticsTracker.track(UsageEvent.openNotification())

      LoadResult.Loaded
    } catch (e: MelviNiaException) {
      // Only MelviNiaException is mapped here. Any other exception propagates to the caller.
      when (e) {
        is OnlineConnectionNeededException -> LoadResult.Failure.Offline
        is NoConversationException, is NotFoundApiException -> LoadResult.Failure.NotFound
        is ForbiddenApiException -> LoadResult.Failure.Forbidden
        else -> {
          // Unmapped MelviNiaException subtypes fall back to the exception's default message.
          LoadResult.Failure.Unknown(e.getDefaultMessage())
        }
      }
    }
  }

  @Throws(NoConversationException::class)
  private suspend fun refreshAndSelectFolder(id: Long): Long {
    val conversation =
      try {
        conversationsRepository.loadConversation(
          conversationId = id,
          loadMode = LoadMode.FORCE_REFRESH
        )
      } catch (e: NoConversationException) {
        analyticsTracker.track(UsageEvent.openNotification())
        analyticsTracker.track(UsageEvent.unableToLoadConvoFromNotification())
        throw e
      }

    val safeConversation = conversation.conversation

    selectFolder.subscribeToFolder(
      mailboxId = IdLong(safeConversation.mailboxId),
      folderId = IdString(safeConversation.folderId)
    )

    navStateProvider.setConversationId(safeConversation.id)
    navStateProvider.setRefresh(true)

    // The mailbox id comes from the refreshed conversation, not from the caller.
    return safeConversation.mailboxId
  }
}
