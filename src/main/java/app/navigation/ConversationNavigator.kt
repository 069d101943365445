/*
 * Exposes conversation navigation and forwards each call to ActivityNavigator, wrapping raw Long
 * ids into typed IdLong values where the target expects them. Calls that open compose, move or URL
 * screens first go through runIfOnline, which asks NetworkStateMonitor and otherwise shows the
 * offline snackbar. All other calls, such as settings, login, welcome, beacon and sharing, are
 * delegated at once without any connectivity check.
 */
package app.navigation

import app.snackbar.SnackbarDisplayer
import com.melvinia.common.network.NetworkStateMonitor
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.library.sydalio.model.BouncedThreadItem
import javax.inject.Inject
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.mailboxes.view.WelcomeActivityMessage

class ConversationNavigator @Inject constructor(
    private val activityNavigator: ActivityNavigator,
    private val networkStateMonitor: NetworkStateMonitor,
    private val snackbarDisplayer: SnackbarDisplayer
) {

    // Runs the action only when a connection is available, otherwise shows a snackbar.
    private fun runIfOnline(action: () -> Unit) {
        // The check runs once per call; an offline action is dropped rather than queued, so the
        // user must retry after reconnecting.
        if (networkStateMonitor.hasConnection()) {
            action()
        } else {
            snackbarDisplayer.showOfflineMessage()
        }
    }

    fun addNote(conversationId: IdLong<Conversation>) =
        runIfOnline { activityNavigator.openNote(conversationId) }

    fun close() =
        activityNavigator.close()

    /**
     * The raw Long is wrapped as IdLong<Conversation> inside the lambda, so nothing is built while
     * offline.
     */
    fun draftConversation(conversationId: Long) =
        runIfOnline { activityNavigator.openDraft(IdLong<Conversation>(conversationId)) }

    fun forwardConversation(conversationId: Long) =
        runIfOnline { activityNavigator.openForward(IdLong<Conversation>(conversationId)) }

    fun forwardThread(conversationId: Long, threadId: Long) =
        runIfOnline { activityNavigator.openForwardThread(IdLong<Conversation>(conversationId), IdLong<ConversationThread>(threadId)) }

    fun openConversations() =
        activityNavigator.openConversations()

    fun newConversation() =
        runIfOnline { activityNavigator.openNewConversation() }

    fun openBeacon() =
        activityNavigator.openBeacon()

    fun openBeaconMessages() =
        activityNavigator.openBeaconMessages()

    fun openBouncedThread(details: BouncedThreadItem) =
        activityNavigator.openBouncedThread(details)

    fun openConversationDetails(mode: ConversationCarrouselMode) =
        activityNavigator.openConversationDetails(mode)

    fun openDeepLink(conversationId: Long) =
        activityNavigator.openDeepLink(conversationId)

    fun openLicenses() =
        activityNavigator.openLicenses()

    fun openLogin() =
        activityNavigator.openLogin()

    fun openLoginAndFinish() =
        activityNavigator.openLoginAndFinish()

    fun openSettings() =
        activityNavigator.openSettings()

    /**
     * When offline only the snackbar shows and onNoActivityFound is not invoked, so callers cannot
     * rely on it to learn of every failure.
     */
    fun openUrl(url: String?, onNoActivityFound: () -> Unit) =
        runIfOnline { activityNavigator.openUrl(url, onNoActivityFound) }

    /**
     * Both parameters of ActivityNavigator.openWelcome keep their null defaults here.
     */
    fun openWelcome() =
        activityNavigator.openWelcome()

    fun openWelcome(conversationId: Long) =
        activityNavigator.openWelcome(conversationId)

    /**
     * The named argument skips conversationId, which stays null, and passes only the message.
     */
    fun openWelcomeMessage(message: WelcomeActivityMessage) =
        activityNavigator.openWelcome(welcomeMessage = message)

    /**
     * Ids are passed through unchanged; ActivityNavigator unwraps them for MoveActivity.
     */
    fun moveConversations(bulkConversationsList: List<IdLong<Conversation>>) =
        runIfOnline { activityNavigator.openMove(bulkConversationsList) }

    /**
     * Unlike replyToThread, this takes an already typed IdLong and no thread id.
     */
    fun replyFromSource(conversationId: IdLong<Conversation>, sourceType: TicketSourceType) =
        runIfOnline { activityNavigator.openReplyFromSource(conversationId, sourceType) }

    fun replyToThread(conversationId: Long, threadId: Long, sourceType: TicketSourceType) =
        runIfOnline {
            activityNavigator.openReplyToThread(
                IdLong<Conversation>(conversationId),
                IdLong<ConversationThread>(threadId),
                sourceType
            )
        }

    /**
     * Sharing goes through the system chooser and is not gated on connectivity.
     */
    fun shareText(text: String) =
        activityNavigator.shareText(text)
}
