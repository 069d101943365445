/*
 * Turns navigation requests into Android intents and starts them from the one Activity passed in,
 * while beacon calls go to BeaconHelper. Most public methods build an intent through the target
 * screen's factory and hand it to one of three private launchers: a plain start, a start followed
 * by finish(), or a start-for-result tagged with a request code. Every compose flow funnels
 * through openCompose, which takes a ComposeMode and always uses the compose request code. Results
 * are delivered to the host activity, and this class never reads them.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.beacon.BeaconHelper
import app.logging.GlobalLogger
import app.net.isValidWebUrl
import app.net.normalizeUrl
import com.melvinia.common.extensions.resolveString
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.isSocialChannel
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.presentation.features.compose.ComposeActivity
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.threads.bouncedetails.BouncedThreadDetailActivity
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.details.model.NotificationBundle
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.conversations.move.MoveActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivityMessage
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.domain.settings.view.SoftwareLicensesActivity

class ActivityNavigator(
    private val activity: Activity,
    private val beaconDelegate: BeaconHelper
) {

    /**
     * Request codes handed to startActivityForResult. The host activity's onActivityResult uses
     * them to tell details (1000), compose (1001) and move (1007) results apart, so they must stay
     * distinct.
     */
    companion object {
        private const val REQUEST_CODE_OPEN_CONVERSATION_DETAILS = 1000
        private const val REQUEST_CODE_COMPOSE = 1001
        private const val REQUEST_CODE_MOVE_CONVERSATIONS = 1007
    }

    private fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }

    /**
     * Finishing right after starting drops this screen from the back stack, so Back from the new
     * screen does not return here.
     */
    private fun startActivityAndFinish(intent: Intent) {
        activity.startActivity(intent)
        activity.finish()
    }

    private fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * All compose modes share REQUEST_CODE_COMPOSE, so the request code alone cannot tell which
     * mode ran.
     */
    private fun openCompose(mode: ComposeMode) {
        startActivityForResult(ComposeActivity.createIntent(activity, mode), REQUEST_CODE_COMPOSE)
    }

    private fun openReply(type: TicketSourceType, conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        // Social channel sources carry the TicketSourceType in the mode; every other source
        // becomes an email reply with only the two ids.
        val mode = if (type.isSocialChannel()) {
            ComposeMode.Reply.Social(conversationId, threadId, type)
        } else {
            ComposeMode.Reply.Email(conversationId, threadId)
        }
        openCompose(mode)
    }

    fun openLicenses() {
        startActivity(SoftwareLicensesActivity.createIntent(activity))
    }

    /**
     * Both arguments default to null, so callers can pass an id, a message, either or neither; the
     * current screen is finished in every case.
     */
    fun openWelcome(conversationId: Long? = null, welcomeMessage: WelcomeActivityMessage? = null) {
        val intent = WelcomeActivity.createIntent(activity, conversationId, welcomeMessage)
        startActivityAndFinish(intent)
    }

    fun close() {
        activity.finish()
    }

    fun openBeacon() = beaconDelegate.openBeacon(activity)

    fun openBeaconMessages() = beaconDelegate.openContactForm(activity)

    fun openBouncedThread(details: BouncedThreadItem) {
        BouncedThreadDetailActivity.start(activity, details)
    }

    fun openDeepLink(conversationId: Long) {
        // The landing screen receives a bundle built from the conversation id alone, started
        // without a request code or finish.
        val bundle = NotificationBundle.fromConversationId(conversationId)
        val intent = DeepLinkLandingActivity.createIntent(activity, bundle)
        startActivity(intent)
    }

    fun openConversationDetails(mode: ConversationCarrouselMode) {
        val intent = ConversationDetailsActivity.createIntent(activity, mode)
        startActivityForResult(intent, REQUEST_CODE_OPEN_CONVERSATION_DETAILS)
    }

    fun openConversations() {
        startActivityAndFinish(ConversationsActivity.createIntent(activity))
    }

    fun openReplyToThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>, sourceType: TicketSourceType) =
        openReply(sourceType, conversationId, threadId)

    fun openDraft(conversationId: IdLong<Conversation>) =
        openCompose(ComposeMode.Conversation.Draft(conversationId))

    /**
     * The callback runs in two cases: the normalized URL fails validation, in which case the raw
     * url is logged, or no installed app handles ACTION_VIEW. On a successful start it is not
     * called.
     */
    fun openUrl(url: String?, onNoActivityFound: () -> Unit) {
        val normalizedUrl = normalizeUrl(url)

        if (!isValidWebUrl(normalizedUrl)) {
            GlobalLogger.warn("Invalid URL: $url")
            onNoActivityFound()
            return
        }

        // ActivityNotFoundException comes from startActivity when no app can open the URI; any
        // other exception propagates to the caller.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onNoActivityFound()
        }
    }

    fun openForward(conversationId: IdLong<Conversation>) =
        openCompose(ComposeMode.Forward(conversationId))

    fun openForwardThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) =
        openCompose(ComposeMode.Forward(conversationId, threadId))

    fun openLogin() = startActivity(LoginActivity.createIntent(activity))

    /**
     * Uses createClearTaskIntent rather than createIntent, and also finishes the current activity
     * after starting login.
     */
    fun openLoginAndFinish() = startActivityAndFinish(LoginActivity.createClearTaskIntent(activity))

    fun openMove(conversationsList: List<IdLong<Conversation>>) {
        // MoveActivity takes raw values, so each typed id is unwrapped with requireValue before
        // the intent is built.
        val intent = MoveActivity.createIntent(activity, conversationsList.map { it.requireValue() })
        startActivityForResult(intent, REQUEST_CODE_MOVE_CONVERSATIONS)
    }

    fun openNewConversation() =
        openCompose(ComposeMode.Conversation.New())

    fun openNote(conversationId: IdLong<Conversation>) =
        openCompose(ComposeMode.Note(conversationId))

    /**
     * A no-argument IdLong() is passed as the thread id, unlike openReplyToThread, which forwards
     * one given by the caller.
     */
    fun openReplyFromSource(conversationId: IdLong<Conversation>, sourceType: TicketSourceType) =
        openReply(sourceType, conversationId, IdLong())

    fun openSettings() = startActivity(SettingsActivity.createIntent(activity))

    fun shareText(text: String) {
        var intent = Intent().setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, text)
            .setType("text/plain")
        // Wrapping the intent in a chooser shows the app picker every time, titled with the
        // share_to string.
        intent = Intent.createChooser(intent, activity.resources.getText(R.string.share_to))
        startActivity(intent)
    }
}
