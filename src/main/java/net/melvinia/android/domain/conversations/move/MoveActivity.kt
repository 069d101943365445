/*
 * Lets the user pick a destination mailbox for the conversation ids carried in the launching
 * intent, then moves them and returns a result to the caller. The presenter loads mailboxes on
 * create and passes them back through showMailboxes, which fills the adapter. A tap on a mailbox
 * sends it with the ids to the presenter. onConversationsMoved then closes the screen with the
 * moved count.
 */
package net.melvinia.android.domain.conversations.move

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.di3.MoveComponent
import app.di4.MoveModule
import move.MovePresenter
import app.ui.mailbox.MailboxListAdapter
import move.MoveView
import com.melvinia.common.extensions.finishWithResult
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.data.Mailbox2

class MoveActivity : SearchableListActivity(), MoveView {

    @Inject
    lateinit var presenter: MovePresenter

    private val screenName = "move_conversations"

    /**
     * The adapter's click callback passes the chosen Mailbox2 straight into moveConversations.
     */
    override val adapter: MailboxListAdapter = MailboxListAdapter({ moveConversations(it) })

    override val toolbarTitle: String
        get() = this.getString(R.string.toolbar_move)

    override fun text(): String = screenName

    companion object {
        fun createIntent(activity: Activity, conversations: List<Long>): Intent {
            return Intent(activity, MoveActivity::class.java).apply {
                // The extra key must match the one read in readConversationIds, or the ids are
                // lost.
                putExtra("net.melvinia.androidEXTRA_CONVERSATIONS", conversations.toLongArray())
            }
        }
    }

    private fun moveConversations(destinationMailbox: Mailbox2) {
        presenter.moveConversations(
            destinationMailbox,
            readConversationIds()
        )
    }

    private fun readConversationIds(): List<Long> {
        // A missing extra gives an empty list, so the presenter receives no ids rather than null.
        return intent.getLongArrayExtra("net.melvinia.androidEXTRA_CONVERSATIONS")
            ?.toList() ?: emptyList()
    }

    private fun injectDependencies() {
        MoveComponent.builder()
            .appComponent(MelviNiaApplication.from(this).appComponent)
            .module(MoveModule(this))
            .build()
            .inject(this)
    }

    override fun showMailboxes(mailboxes: List<Mailbox2>) {
        adapter.setItems(mailboxes)
        showResults()
    }

    override fun showError(message: String) {
        showSnackbar(message)
    }

    override fun onConversationsMoved(movedConversationsCount: Int) {
        // The result holds a moved flag set to true and the count reported by the presenter.
        val result = Intent().let {
            val tag = "TAG_CONVERSATION_MOVED"

            it.putExtra(tag, true)
            it.putExtra("TAG_MOVED_CONVERSATION_COUNT", movedConversationsCount)
        }

        finishWithResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected first so it exists before loadMailboxes below.
        injectDependencies()

        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because showMailboxes leads to showResults, which uses
        // the binding and search item set up there.
        presenter.loadMailboxes()
    }
}
