/*
 * Screen that lists users and assigns one as owner of one or more conversations. Its launching
 * Intent carries the conversation ids and an edit flag, and UsersPresenter is injected before
 * super.onCreate. The presenter loads users on each start and answers through UsersView: showUsers
 * fills the controller and reveals the content, and both messages and errors are displayed.
 * onOwnerSelected returns an owner-update bundle as the result.
 */
package net.melvinia.android.domain.conversations.users.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melvinia.common.extensions.finishWithResult
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.conversations.ConversationActivity
import net.melvinia.android.domain.conversations.assign.UsersPresenter
import net.melvinia.android.domain.conversations.assign.UsersView
import net.melvinia.android.domain.conversations.users.model.ConversationOwnerUpdateBundle
import net.melvinia.android.domain.conversations.users.model.UsersUi
import net.melvinia.android.di.component.UsersComponent
import net.melvinia.android.di.module.UsersModule

class UsersActivity : ConversationActivity(), UsersView {

    companion object {

        /**
         * Non-edit mode for a batch of conversations, with the list stored as a Serializable
         * ArrayList extra.
         */
        fun createIntent(activity: Activity, conversations: ArrayList<Long>): Intent {
            return Intent(activity, UsersActivity::class.java)
                .putExtra("net.melvinia.androidKEY_EDIT_MODE", false)
                .putExtra("net.melvinia.androidEXTRA_CONVERSATIONS", conversations)
        }

        /**
         * Edit mode wraps the single id in a one-element list, so readConversationIds reads both
         * modes the same way.
         */
        fun createEditIntent(activity: Activity, conversationId: Long): Intent {
            return Intent(activity, UsersActivity::class.java)
                .putExtra("net.melvinia.androidKEY_EDIT_MODE", true)
                .putExtra("net.melvinia.androidEXTRA_CONVERSATIONS", arrayListOf(conversationId))
        }

        fun createIntentForConversation(activity: Activity, conversationId: Long): Intent {
            return createIntent(activity, arrayListOf(conversationId))
        }
    }

    @Inject
    lateinit var presenter: UsersPresenter

    /**
     * The flag and ids are read from the Intent at tap time, not captured when the controller is
     * created.
     */
    override val controller: UsersController = UsersController { userId, userName ->
        presenter.assignOwner(userId, userName, readEditMode(), readConversationIds())
    }

    override val toolbarTitle: String
    	get() = getString(R.string.toolbar_assign)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so presenter is set before any base class setup runs.
        setUpInjection()

        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen reloads the list.
        presenter.loadUsers()
    }

    private fun readConversationIds(): ArrayList<Long> {
        // Without the extra, an empty list is returned instead of null.
        return if (intent.hasExtra("net.melvinia.androidEXTRA_CONVERSATIONS")) intent.getSerializableExtra(
            "net.melvinia.androidEXTRA_CONVERSATIONS"
        ) as ArrayList<Long> else ArrayList()
    }

    private fun readEditMode(): Boolean {
        return intent.getBooleanExtra("net.melvinia.androidKEY_EDIT_MODE", false)
    }

    private fun setUpInjection() {
        val component = UsersComponent.builder()
            .appComponent(MelviNiaApplication.get(this).appComponent())
            .usersModule(UsersModule(this))
            .build()
        component.inject(this)
    }

    override fun showMessage(message: String) {
        displayMessage(message)
    }

    override fun showUsers(usersUi: UsersUi) {
        controller.setData(usersUi)
        showContent()
    }

    override fun showError(message: String) {
        displayMessage(message)
    }

    override fun close() {
        super.closeScreen()
    }

    /**
     * The owner bundle goes under ConversationOwnerUpdateBundle.TAG, so the caller can rebuild it
     * with ConversationOwnerUpdateBundle.from.
     */
    override fun onOwnerSelected(userId: Long, userName: String) {
        val intent = Intent().apply {
            putExtra(
                ConversationOwnerUpdateBundle.TAG,
                ConversationOwnerUpdateBundle.from(userId, userName).asBundle()
            )
        }

        finishWithResult(intent)
    }
}
