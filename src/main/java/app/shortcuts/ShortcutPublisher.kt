/*
 * Publishes and removes the launcher's dynamic shortcuts and records when one is used.
 * updateShortcuts replaces the whole dynamic set with the three built shortcuts when
 * isMultiMailbox is true, and clears them otherwise. Each shortcut intent carries its id under
 * ARG_SHORT_CUT_ID. When a launched screen passes its extras to handleShortcutExtras, that id is
 * reported to ShortcutManager and mapped to an analytics event.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.melvinia.presentation.features.compose.ComposeActivity
import log.Logger
import net.melvinia.android.R
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.search.view.SearchActivity
import usage.analytics.AnalyticsTracker
import usage.analytics.UsageEvent

// As registered we have 3 shortcuts:
// * Last mailbox opened
// * Compose new convo
// * Search conversations
// Each shortcut has a label, long label, disabled message and icon.
class ShortcutPublisher(
    private val context: Context,
    private val tracker: AnalyticsTracker
) : ShortcutHelper {

    /**
     * Resolved once at construction from the given context; all publishing, clearing and usage
     * reporting go through this one manager.
     */
    private val shortcutManager: ShortcutManager =
        context.getSystemService(ShortcutManager::class.java) as ShortcutManager

    override fun updateShortcuts(isMultiMailbox: Boolean) {
        if (isMultiMailbox) {
            Logger.debug("shortcuts added")
            // Assigning dynamicShortcuts replaces any earlier set rather than adding to it.
            // Launcher order follows each shortcut's rank (last mailbox 1, new convo 2, search 3),
            // not the order of this list.
            shortcutManager.dynamicShortcuts = arrayListOf(
                buildNewConvoShortcut(),
                buildSearchShortcut(),
                buildLastMailboxShortcut()
            )
        } else {
            clear()
        }
    }

    /**
     * Also sets the VIEW action, so the new-convo intent gets that action through this call alone.
     */
    private fun Intent.withShortcutId(shortcutId: String) =
        putExtra(ARG_SHORT_CUT_ID, shortcutId).withViewAction()

    private fun Intent.withViewAction() =
        setAction("android.intent.action.VIEW")

    private fun buildLastMailboxShortcut() =
        ShortcutInfo.Builder(context, SHORTCUT_ID_LAST_MAILBOX)
            .setRank(1)
            .setShortLabel(context.getString(R.string.mailbox_shortcut_short_label))
            .setLongLabel(context.getString(R.string.mailbox_shortcut_long_label))
            .setDisabledMessage(context.getString(R.string.mailbox_shortcut_disabled_message))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_mailbox))
            .setIntent(
                ConversationsActivity.createIntent(context)
                    .withViewAction()
                    .withShortcutId(SHORTCUT_ID_LAST_MAILBOX)
            )
            .build()

    private fun buildNewConvoShortcut() =
        ShortcutInfo.Builder(context, SHORTCUT_ID_NEW_CONVO)
            .setRank(2)
            .setShortLabel(context.getString(R.string.new_convo_shortcut_short_label))
            .setLongLabel(context.getString(R.string.new_convo_shortcut_long_label))
            .setDisabledMessage(context.getString(R.string.new_convo_shortcut_disabled_message))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_new_convo))
            .setIntent(
                Intent(context, ComposeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withShortcutId(SHORTCUT_ID_NEW_CONVO)
            )
            .build()

    private fun buildSearchShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(context, SHORTCUT_ID_SEARCH)
            .setRank(3)
            .setShortLabel(context.getString(R.string.search_shortcut_short_label))
            .setLongLabel(context.getString(R.string.search_shortcut_long_label))
            .setDisabledMessage(context.getString(R.string.search_shortcut_disabled_message))
            .setIcon(
                Icon.createWithResource(
                    context,
                    R.drawable.ic_shortcut_search
                )
            )
            .setIntents(
                arrayOf(
                    ConversationsActivity.createIntent(context).withViewAction(),
                    SearchActivity.newIntent(context).withShortcutId(SHORTCUT_ID_SEARCH)
                )
            )
            .build()
    }

    /**
     * Does nothing when the key is absent; a present value that is not a String makes the cast
     * throw ClassCastException.
     */
    override fun handleShortcutExtras(extras: Map<*, *>) {
        (extras[ARG_SHORT_CUT_ID] as String?)?.let { shortCutId ->
            Logger.debug("reportShortcutUsed $shortCutId")
            // Every id found is reported to the system, even one that matches no analytics event
            // below.
            shortcutManager.reportShortcutUsed(shortCutId)

            when (shortCutId) {
                SHORTCUT_ID_LAST_MAILBOX ->
                    tracker.track(UsageEvent.shortcutLastMailbox())
                SHORTCUT_ID_SEARCH ->
                    tracker.track(UsageEvent.shortcutSearch())
                SHORTCUT_ID_NEW_CONVO ->
                    tracker.track(UsageEvent.shortcutNewConvo())
                else -> {
                    // ignore
                }
            }
        }
    }

    /**
     * Removes only dynamic shortcuts; updateShortcuts also calls this when isMultiMailbox is
     * false.
     */
    override fun clear() {
        Logger.debug("shortcuts removed")
        shortcutManager.removeAllDynamicShortcuts()
    }

    companion object {
        private const val ARG_SHORT_CUT_ID = "net.melvinia.android.SHORT_CUT_ID"
        private const val SHORTCUT_ID_LAST_MAILBOX = "last_mailbox"
        private const val SHORTCUT_ID_SEARCH = "search_convos"
        private const val SHORTCUT_ID_NEW_CONVO = "new_convo"
    }
}
