/*
 * Shows a mailbox's saved replies and passes a tapped reply to the presenter along with mailbox,
 * customer and conversation ids read from the launching intent. onCreate builds the Dagger
 * component and injects the presenter before calling super, then initializes the presenter with
 * the mailbox id. The presenter answers through the SavedRepliesView methods, which fill the
 * adapter, show errors or close the screen. createIntent writes the three extras that the lazy id
 * properties later read, so their keys must stay in step.
 */
package net.melvinia.android.domain.conversations.replies.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.ui.ListDividerDecoration
import net.melvinia.android.domain.conversations.ConversationActivity
import net.melvinia.android.domain.conversations.savedreplies.SavedRepliesPresenter
import net.melvinia.android.domain.conversations.savedreplies.SavedRepliesView
import net.melvinia.android.injection.component.SavedRepliesComponent
import net.melvinia.android.injection.module.SavedRepliesModule

class LegacySavedRepliesActivity : ConversationActivity(), SavedRepliesView {

    @Inject
    lateinit var presenter: SavedRepliesPresenter

    /**
     * The ids are lazy, so the customer and conversation extras are first read, and can first
     * fail, when a reply is clicked.
     */
    private val savedRepliesAdapter = SavedRepliesAdapter {
        presenter.onSavedReplyClicked(
            mailboxId = mailboxId, savedReplyId = it.id, customerId = customerId, conversationId = conversationId
        )
    }

    // Each id is a required extra of the launching intent
    private val mailboxId: IdLong<Mailbox> by lazy {
        // Missing or mistyped extra fails here with a message naming the key; a null intent or
        // null extras makes let return null and fails at the line below with an empty message.
        val value = intent?.extras?.let { extras ->
            requireNotNull(extras.get("EXTRA_MAILBOX_ID") as? IdLong<Mailbox>) {
                "Required Bundle extra with key: \"EXTRA_MAILBOX_ID\" is null!"
            }
        }
        requireNotNull(value) {}
    }
    private val customerId: IdLong<Customer> by lazy {
        val value = intent?.extras?.let { extras ->
            requireNotNull(extras.get("EXTRA_CUSTOMER_ID") as? IdLong<Customer>) {
                "Required Bundle extra with key: \"EXTRA_CUSTOMER_ID\" is null!"
            }
        }
        requireNotNull(value) {}
    }
    private val conversationId: IdLong<Conversation> by lazy {
        val value = intent?.extras?.let { extras ->
            requireNotNull(extras.get("EXTRA_CONVERSATION_ID") as? IdLong<Conversation>) {
                "Required Bundle extra with key: \"EXTRA_CONVERSATION_ID\" is null!"
            }
        }
        requireNotNull(value) {}
    }

    private fun setupInjection() {
        SavedRepliesComponent.builder()
            .appComponent(MelviNiaApplication[this].component())
            .module(SavedRepliesModule(this))
            .build()
            .inject(this)
    }

    /**
     * Replaces the adapter's items with the new list, then calls showContent from the base
     * activity.
     */
    override fun showSavedReplies(savedReplies: List<SavedReplyUi>) {
        listAdapter().setSavedReplies(savedReplies)
        showContent()
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun close() {
        closeScreen()
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        // Adds list dividers on top of the base activity's RecyclerView setup.
        recyclerView.addItemDecoration(ListDividerDecoration(this))
    }

    override fun toolbarTitle() = getString(R.string.toolbar_saved_replies)

    override fun listAdapter() = savedRepliesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the presenter is used right after super.onCreate.
        setupInjection()
        super.onCreate(savedInstanceState)
        presenter.initialize(mailboxId)
    }

    override fun onDestroy() {
        // The presenter is released before the base activity tears down.
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Extra keys here must match the ones read by mailboxId, customerId and conversationId.
         */
        fun createIntent(
            activity: Activity,
            mailboxId: IdLong<Mailbox>,
            customerId: IdLong<Customer>,
            conversationId: IdLong<Conversation>
        ): Intent = Intent(activity, LegacySavedRepliesActivity::class.java)
            .putExtra("EXTRA_MAILBOX_ID", mailboxId)
            .putExtra("EXTRA_CUSTOMER_ID", customerId)
            .putExtra("EXTRA_CONVERSATION_ID", conversationId)

    }
}
