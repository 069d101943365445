/*
 * Hosts a conversation's thread list and relays in both directions: menu taps, reply FAB clicks,
 * activity results and ConversationsFlowView callbacks go to the injected
 * ConversationThreadsPresenter, and the presenter calls back through ConversationThreadsView to
 * show snackbars, dialogs, menu state and result intents. Content comes either from a parcelled
 * ConversationsFlow in the launching Intent or from the presenter, started with the
 * ConversationMode read from the Intent, which defaults to FOLDER. Delete visibility and follow
 * status are kept in @State fields that survive recreation, and they reach the menu only when
 * onPrepareOptionsMenu runs after invalidateOptionsMenu. A local presence receiver opens
 * conversations in the flow view and is registered again on every resume.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentOnAttachListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shared.ui.discovery.tracking.DiscoverableFeature
import app.shared.ui.discovery.tracking.FeatureDiscovery
import com.evernote.android.state.State
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.findFragmentByTag
import com.melvinia.common.extensions.setResultIntent
import com.melvinia.presentation.features.compose.model.ComposeResponse
import com.melvinia.presentation.util.session.SessionActivity
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_conversation_threads.*
import net.melvinia.android.R
import net.melvinia.android.common.BaseLayout
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.handleUpFromSecondary
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.common.presence.PresenceReceiver
import net.melvinia.android.data.model.conversations.ConversationsFlow
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.di.component.ConversationThreadsComponent
import net.melvinia.android.di.component.DaggerConversationThreadsComponent
import net.melvinia.android.di.module.ConversationThreadsModule
import net.melvinia.android.domain.conversations.compose.model.FollowStatus
import net.melvinia.android.domain.conversations.deletion.ConversationDeletedBundleFactory
import net.melvinia.android.domain.conversations.status.bundle.StatusUpdateBundleFactory
import net.melvinia.android.domain.conversations.status.dialog.ChangeStatusDialog
import net.melvinia.android.domain.conversations.threads.model.ConversationMode
import net.melvinia.android.domain.conversations.threadsflow.ConversationThreadsPresenter
import net.melvinia.android.domain.conversations.threadsflow.ConversationThreadsView
import net.melvinia.android.domain.conversations.users.model.ConversationOwnerUpdateBundle

/**
 * Acts as the presenter's view, supplies threadsComponent to BaseLayout children, and receives
 * user actions from the ConversationsFlowView.
 */
class ConversationThreadsActivity : SessionActivity(),
    ConversationThreadsView,
    BaseLayout.ComponentProvider<ConversationThreadsComponent>,
    ConversationsFlowView.ConversationFlowListener {

    /**
     * Built in onCreate before super.onCreate; reading it through getThreadsComponent any earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var threadsComponent: ConversationThreadsComponent

    /**
     * Read only in onPrepareOptionsMenu; the state saver keeps it so a recreated activity shows
     * the same delete item.
     */
    @State var conversationDeleteMenuItemVisible: Boolean = false

    @Inject lateinit var threadsPresenter: ConversationThreadsPresenter

    /**
     * Set by showStatusOptions and null until then, so showChangeStatusDialog does nothing if it
     * is called first.
     */
    private var changeStatusDialog: ChangeStatusDialog? = null

    private var menu: Menu? = null

    /**
     * Chooses the follow item's title; changed here only through applyFollowStatus and restored by
     * the state saver.
     */
    @State var followStatus: FollowStatus = FollowStatus.NOT_FOLLOWING

    /**
     * Holds either the fragment found under the DISCARD_COLLISION_THREAD_DIALOG tag or a new
     * instance; dismissDiscardDialog acts on whatever is held here.
     */
    private var discardCollisionDialog: DiscardCollisionDialog? = null

    override fun getThreadsComponent(): ConversationThreadsComponent = threadsComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component has to exist, with threadsPresenter injected, before super.onCreate, which
        // may re-create fragments that ask this activity for the component.
        buildThreadsComponent()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_conversation_threads)

        // Added after super.onCreate, so dialogs restored during that call are missed here and are
        // wired by restoreDiscardDialog instead; every DiscardCollisionDialog attached later gets
        // its callbacks from this listener.
        supportFragmentManager.addFragmentOnAttachListener(attachListener)

        setupToolbar()
        setupReplyFab()
        registerPresenceReceiver()
        restoreDiscardDialog()

        threadsPresenter.onCreate()

        // A flow from createFlowIntent is bound directly; otherwise the presenter loads threads
        // for the mode from createIntent, or FOLDER when the extra is absent.
        val dataSet = intent.getParcelableExtra<ConversationsFlow>("net.melvinia.androidConversationsFlow")
        if (dataSet != null) showConversationsFlow(dataSet) else loadThreadsForMode()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.conversation_threads, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the stored intent is replaced and nothing reloads here, so the new extras matter only
     * where getIntent is read later, as in readConversationMode.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.setIntent(intent)
    }

    override fun onPause() {
        // This refreshes on every pause. The presenter is released only when the activity is
        // really finishing, not when it is recreated or backgrounded. The receiver is also
        // released whenever the activity is destroyed.
        threadsPresenter.refresh()

        if (isFinishing) {
            unregisterPresenceReceiver()
            threadsPresenter.onFinished()
        }

        super.onPause()
    }

    override fun onDestroy() {
        unregisterPresenceReceiver()
        super.onDestroy()
    }

    /**
     * Only RESULT_OK results and a cancelled 1001 reach the presenter. For 1001, OK with no data
     * counts as a confirmed discard and OK with data as a compose result. 1005 is acted on only
     * with data. 1008 passes its data on as this activity's own result before refreshing. Any
     * other OK code just refreshes the current thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> if (data == null) threadsPresenter.onDiscardConfirmed() else threadsPresenter.onComposeResult(data)
                1005 -> if (data != null) threadsPresenter.onCustomerChange(data)
                1007 -> threadsPresenter.onConversationChanged()
                1008 -> {
                    setResultIntent(this, data)
                    conversationsFlow.refreshCurrentThread()
                }
                else -> conversationsFlow.refreshCurrentThread()
            }
        }
        // A cancelled 1001 goes to onComposeCancelled, separate from the OK-without-data discard
        // case above.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1001) {
            threadsPresenter.onComposeCancelled()
        }
    }

    override fun onResume() {
        super.onResume()
        threadsPresenter.onResumed()
        FeatureDiscovery.markSeen(DiscoverableFeature.CONVERSATION_DETAIL_EMAIL_TOGGLE)
        // registerPresenceReceiver removes any earlier registration first, so repeated resumes
        // don't stack receivers.
        registerPresenceReceiver()
        // Returns early when the flow view has no current conversation, so onCurrentConversation
        // receives only a real id.
        val currentId = conversationsFlow.currentConversationId ?: return
        threadsPresenter.onCurrentConversation(currentId)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        this.menu = menu

        menu.findItem(R.id.options_conversation_delete)?.isVisible =
                conversationDeleteMenuItemVisible

        menu.findItem(R.id.options_conversation_follow)?.let { item ->
            if (followStatus == FollowStatus.FOLLOWING) item.setTitle(R.string.mailbox_option_following) else item.setTitle(R.string.mailbox_option_follow)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /** User Actions  */

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.options_conversation_assign -> {
            threadsPresenter.onAssignClicked()
            true
        }
        R.id.options_conversation_move -> {
            threadsPresenter.onMoveClicked()
            true
        }
        R.id.options_conversation_spam -> {
            threadsPresenter.onSpamClicked()
            true
        }
        R.id.options_conversation_snooze -> {
            threadsPresenter.onSnoozeClicked()
            true
        }
        R.id.options_conversation_delete -> {
            threadsPresenter.onDeleteClicked()
            true
        }
        R.id.options_conversation_follow -> {
            threadsPresenter.onFollowClicked()
            true
        }
        R.id.options_conversation_print -> {
            threadsPresenter.onPrintClicked()
            true
        }
        R.id.options_conversation_status -> {
            threadsPresenter.onChangeStatusClicked()
            true
        }
        R.id.options_conversation_tags -> {
            threadsPresenter.onTagsClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** View/Presenter relay  */

    override fun showStatusOptions(status: Status, availableStatuses: List<Status>) {
        // Reuses a dialog already held by the fragment manager under the tag, for example after
        // recreation, so setup rebinds it instead of creating a duplicate; the dialog is shown
        // only later, by showChangeStatusDialog.
        val dialog = findFragmentByTag(this, "net.melvinia.androidCHANGE_CONVO_STATUS_DIALOG") as ChangeStatusDialog?
        changeStatusDialog = dialog ?: ChangeStatusDialog.newInstance()

        changeStatusDialog?.setup(status, availableStatuses, threadsPresenter::onStatusChanged)
    }

    override fun returnDeletedConversation() {
        setResultIntent(this, Intent().putExtra("TAG_CONVERSATION_DELETED_BUNDLE", ConversationDeletedBundleFactory.create(Bundle()).asBundle()))
    }

    override fun showOperationFail() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.mailbox_conversation_operation_fail_text), Snackbar.LENGTH_LONG).show()
    }

    override fun returnOwnerUpdate(bundle: ConversationOwnerUpdateBundle) {
        setResultIntent(this, Intent().putExtra("TAG_CONVERSATION_OWNER_UPDATE_BUNDLE", bundle.asBundle()))
    }

    override fun returnStatusUpdate(newStatus: Status) {
        setResultIntent(this, Intent().putExtra("TAG_CONVERSATION_STATUS_UPDATE_BUNDLE", StatusUpdateBundleFactory.create(newStatus).asBundle()))
    }

    override fun showFollowStatus(status: FollowStatus) {
        // Shows a confirmation text first, then stores the status and updates the menu title
        // through applyFollowStatus.
        val followingStatus = if (status == FollowStatus.FOLLOWING) R.string.conversation_follow_following else R.string.conversation_follow_unfollowing
        showMessage(getString(followingStatus))
        applyFollowStatus(status)
    }

    override fun showComposeResponse(composeResponse: ComposeResponse) {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(composeResponse.message), Snackbar.LENGTH_LONG).show()
    }

    override fun showChangeStatusDialog(currentStatus: Status) {
        changeStatusDialog?.apply {
            setCurrentStatus(currentStatus)
            // The isVisible check keeps the same instance from being shown twice when the
            // presenter asks again while it is open.
            if (!isVisible) show(supportFragmentManager, "net.melvinia.androidCHANGE_CONVO_STATUS_DIALOG")
        }
    }

    override fun showMessage(message: String) {
        Snackbar.make(conversationsFlow, message, Snackbar.LENGTH_LONG).show()
    }

    override fun setDeleteMenuItemVisible(show: Boolean) {
        // The field is read only in onPrepareOptionsMenu, so invalidateOptionsMenu is what makes
        // the change visible.
        conversationDeleteMenuItemVisible = show
        invalidateOptionsMenu()
    }

    /**
     * Binds the given flow to the ConversationsFlowView in the current mode.
     *
     * @param content the updated list of threads in the current mode.
     */
    override fun showConversationsFlow(content: ConversationsFlow) {
        // The mode is read again on every bind, so it follows the intent currently stored by
        // onNewIntent.
        conversationsFlow.bindFlow(content, readConversationMode(), this)
    }

    /**
     * Opens a single thread's content.
     *
     * @param threadId the identifier of the thread.
     */
    override fun openThread(threadId: Long) {
        // This and the following flow-listener callbacks pass their arguments unchanged to the
        // presenter; attachFile maps to uploadAttachment.
        threadsPresenter.openThread(threadId)
    }

    override fun refreshThread(threadId: Long) {
        threadsPresenter.refreshThread(threadId)
    }

    override fun restoreThread(threadId: Long) {
        threadsPresenter.restoreThread(threadId)
    }

    override fun deleteThread(threadId: Long) {
        threadsPresenter.deleteThread(threadId)
    }

    override fun openCustomer(customerId: Long) {
        threadsPresenter.openCustomer(customerId)
    }

    override fun openConversation(conversationId: Long) {
        threadsPresenter.openConversation(conversationId)
    }

    override fun openUri(uri: String) {
        threadsPresenter.openUri(uri)
    }

    override fun composeEmailTo(emailAddress: String) {
        threadsPresenter.composeEmailTo(emailAddress)
    }

    override fun attachFile(attachment: File) {
        threadsPresenter.uploadAttachment(attachment)
    }

    override fun downloadAttachment(attachmentId: Int, filename: String) {
        threadsPresenter.downloadAttachment(attachmentId, filename)
    }

    override fun sendFeedback(details: String) {
        threadsPresenter.sendFeedback(details)
    }

    override fun showThreadLoadError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.mailbox_error_load_conversation), Snackbar.LENGTH_LONG).show()
    }

    override fun showUnknownError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.mailbox_error_server), Snackbar.LENGTH_LONG).show()
    }

    override fun showNetworkError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.mailbox_error_no_connection), Snackbar.LENGTH_LONG).show()
    }

    override fun showRetryableError() {
        // Stays on screen until dismissed, and its action asks the presenter to refresh.
        conversationsFlow.snack(R.string.mailbox_error_force_refresh, Snackbar.LENGTH_INDEFINITE, R.string.common_ok) { threadsPresenter.refresh() }
    }

    override fun showSendError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.compose_reply_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showAttachmentError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.compose_reply_attachment_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showDownloadError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.common_download_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showDeleteError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.mailbox_conversation_deleted_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showRetryError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.common_something_went_wrong), Snackbar.LENGTH_LONG).show()
    }

    override fun showError() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.threads_error_generic), Snackbar.LENGTH_LONG).show()
    }

    override fun showInfoSnackbar() {
        Snackbar.make(conversationsFlow, conversationsFlow.resources.getString(R.string.common_not_supported), Snackbar.LENGTH_LONG).show()
    }

    override fun refreshFlow() {
        conversationsFlow.refreshCurrentThread()
    }

    override fun setReplyEnabled(replyEnabled: Boolean) {
        threadsPresenter.updateReplyAvailability()
        // The FAB follows the replyEnabled argument; the presenter call before it does not change
        // which branch runs.
        if (replyEnabled) replyFab.show() else replyFab.hide()
    }

    override fun applyFollowStatus(status: FollowStatus) {
        this.followStatus = status
        invalidateOptionsMenu()
    }

    override fun showDiscardCollisionDialog(threadId: Long) {
        // Reuses a dialog already attached under the tag; threadId is passed only when a new
        // dialog is created.
        val dialog = findFragmentByTag(this, "DISCARD_COLLISION_THREAD_DIALOG") as DiscardCollisionDialog?
        discardCollisionDialog = dialog ?: DiscardCollisionDialog.newInstance(threadId)
        // Compared to false so that an instance already on screen is not shown again.
        if (discardCollisionDialog?.isVisible == false) {
            discardCollisionDialog?.show(supportFragmentManager, "DISCARD_COLLISION_THREAD_DIALOG")
        }
    }

    /**
     * Configures the callbacks of a Discard Collision Dialog whenever one is attached.
     */
    private val attachListener = FragmentOnAttachListener { _, fragment ->
        if (fragment is DiscardCollisionDialog) {
            // The first callback only dismisses; the second receives a thread id, opens that
            // thread and then dismisses.
            fragment.configure(R.string.common_discard, { dismissDiscardDialog() }, {
                threadsPresenter.openThread(it)
                dismissDiscardDialog()
            })
        }
    }

    /**
     * Acts on the dialog last stored and does nothing when none was found or created.
     */
    fun dismissDiscardDialog() {
        discardCollisionDialog?.dismiss()
    }

    /**
     * First try to read the ConversationMode extra that may have come over the Intent used to launch this activity. If
     * the Intent has no such extra, default to [ConversationMode.FOLDER]
     *
     * @return a [ConversationMode] representing the current mode of the Activity.
     */
    private fun readConversationMode(): ConversationMode =
            if (intent.hasExtra("net.melvinia.androidTAB_CONVERSATION_MODE")) intent.getSerializableExtra("net.melvinia.androidTAB_CONVERSATION_MODE") as ConversationMode else ConversationMode.FOLDER

    private fun loadThreadsForMode() {
        threadsPresenter.start(readConversationMode())
    }

    private fun buildThreadsComponent() {
        // Passes this activity into ConversationThreadsModule; inject then fills threadsPresenter
        // and any other @Inject fields.
        val appComponent = MelviNiaApplication.get(this).appComponent()
        threadsComponent = DaggerConversationThreadsComponent.builder()
                .appComponent(appComponent)
                .conversationThreadsModule(ConversationThreadsModule(this))
                .build()
        threadsComponent.apply {
            inject(this@ConversationThreadsActivity)
        }
    }

    private fun setupReplyFab() {
        replyFab.setOnClickListener { threadsPresenter.onReplyClicked() }
    }

    private fun setupToolbar() {
        // Hides the title and makes the navigation icon leave through finishAsSecondary.
        toolbar?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            toolbar.setNavigationOnClickListener { finishAsSecondary() }
        }
    }

    private val presenceReceiver = PresenceReceiver {
        // The value handed to the receiver's callback is opened as a conversation in the flow
        // view.
        conversationsFlow.openConversation(it)
    }

    private fun restoreDiscardDialog() {
        // Dialogs restored in super.onCreate attach before attachListener is added, so their
        // callbacks are bound here; the result is null when no dialog is attached.
        val alreadyAttachedFragment = findFragmentByTag(this, "DISCARD_COLLISION_THREAD_DIALOG") as DiscardCollisionDialog?
        alreadyAttachedFragment?.configure(R.string.common_discard, { dismissDiscardDialog() }, {
            threadsPresenter.openThread(it)
            dismissDiscardDialog()
        })
        discardCollisionDialog = alreadyAttachedFragment
    }

    private fun finishAsSecondary() {
        // Called from the toolbar's navigation icon.
        handleUpFromSecondary()
        finish()
    }

    private fun registerPresenceReceiver() {
        // Unregistering first makes this idempotent, because registering the same receiver twice
        // with LocalBroadcastManager would deliver each broadcast twice; unregistering an unknown
        // receiver is ignored.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(presenceReceiver)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(presenceReceiver, IntentFilter("net.melvinia.androidACTION_PRESENCE"))
    }

    private fun unregisterPresenceReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(presenceReceiver)
    }

    /**
     * createIntent sets only the mode, so the presenter loads threads by mode; createFlowIntent
     * sets only the flow, so binding falls back to FOLDER.
     */
    companion object IntentFactory {
        fun createIntent(activity: Activity, conversationMode: ConversationMode): Intent {
            return Intent(activity, ConversationThreadsActivity::class.java).apply {
                putExtra("net.melvinia.androidTAB_CONVERSATION_MODE", conversationMode)
            }
        }

        fun createFlowIntent(activity: Activity, conversationsFlow: ConversationsFlow): Intent {
            return Intent(activity, ConversationThreadsActivity::class.java).apply {
                putExtra("net.melvinia.androidConversationsFlow", conversationsFlow)
            }
        }
    }
}
