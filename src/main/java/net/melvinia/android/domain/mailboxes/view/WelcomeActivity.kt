/*
 * Runs the welcome screen that lists mailboxes and dashboard folders and hands user actions to an
 * injected DashboardActions presenter. Callers build the launch intent with createIntent, which
 * can carry a mailbox id and a message resource id that the activity reads lazily. On every resume
 * the presenter is refreshed and then given both intent values. The presenter then calls back
 * through the DashboardView2 methods to draw counts, the list, errors and snackbars. Taps on list
 * rows return through the adapter listener methods to the presenter. showViews only has an effect
 * after showDashboard has created the adapter.
 */
package net.melvinia.android.domain.mailboxes.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard2.DashboardActions
import app.dashboard2.DashboardView2
import app.ui.binding.WelcomeBinding
import com.google.android.material.snackbar.Snackbar
import com.melvinia.presentation.model.ViewsUi
import com.melvinia.presentation.util.session.BaseSessionActivity
import app.di3.WelcomeComponent2
import javax.inject.Inject
import app.di4.MailboxesModule
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.data.Mailbox2 as Mailbox
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.DashboardViewModel
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter
import net.melvinia.android.domain.mailboxes.view.drawer.adapter.DrawerViewHolderFactory

/**
 * Extra keys shared by createIntent and the lazy readers below, so both sides must use the same
 * constant.
 */
private const val SHOW_MESSAGE = "SHOW_MESSAGE"
private const val FORCE_UPDATE_MAILBOX_ID = "FORCE_UPDATE_MAILBOX_ID"

class WelcomeActivity :
    BaseSessionActivity(), DashboardView2, DashboardMultiAdapter.Listener {

    companion object {
        fun createIntent(
            activity: Activity,
            forceUpdateMailboxId: Long?,
            showMessage: WelcomeActivityMessage?,
        ): Intent {
            return Intent(activity, WelcomeActivity::class.java).apply {
                // The id is only added when non-null, so a missing extra later reads back as null.
                forceUpdateMailboxId?.run { putExtra(FORCE_UPDATE_MAILBOX_ID, forceUpdateMailboxId) }
                when (showMessage) {
                    // The extra holds a string resource id rather than text; a null message adds
                    // no extra.
                    WelcomeActivityMessage.PERMISSION_MESSAGE -> putExtra(SHOW_MESSAGE, R.string.error_permission_denied_mailbox)
                    WelcomeActivityMessage.VIEWS_CONVO_LIMIT_REACHED -> putExtra(SHOW_MESSAGE, R.string.view_unavailable)
                    null -> Unit
                }
            }
        }
    }

    /**
     * Read once on first access; the safe cast gives null when the key is absent or holds another
     * type.
     */
    private val forceUpdateMailboxId: Long? by lazy {
        intent?.extras?.get(FORCE_UPDATE_MAILBOX_ID) as? Long
    }
    private val showMessage: Int? by lazy {
        intent?.extras?.get(SHOW_MESSAGE) as? Int
    }

    /**
     * Set by inject() inside onCreate; any access before that throws because the property is
     * lateinit.
     */
    @Inject lateinit var presenter: DashboardActions

    private val screenName = "welcome"

    override fun text(): String = screenName

    private lateinit var binding: WelcomeBinding
    private var adapter: DashboardMultiAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        binding = WelcomeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Pressing Up does not leave the screen; it refreshes the presenter and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            startPresenter()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the foreground, so the presenter sees the same intent values again
     * each time.
     */
    override fun onResume() {
        super.onResume()
        startPresenter()
        presenter.onFolderIdSelected(forceUpdateMailboxId)
        presenter.onPositionSelected(showMessage)
    }

    override fun showCount(unconfirmedMailboxes: Int) {
        // The count picks the plural form and also fills its placeholder, e.g. 1 gives the
        // singular title with 1.
        val title = resources.getQuantityString(R.plurals.plural_confirm_your_mailbox, unconfirmedMailboxes, unconfirmedMailboxes)
        val message = resources.getQuantityString(R.plurals.plural_confirm_your_mailbox_detail, unconfirmedMailboxes, unconfirmedMailboxes)
        binding.toolbar.title = title
        binding.mailboxesErrorView.showError(message)
    }

    /**
     * A new adapter and layout manager replace any earlier ones on each call, and the old adapter
     * is dropped.
     */
    override fun showDashboard(viewModel: DashboardViewModel) = with(binding) {
        val viewHolderFactory = DrawerViewHolderFactory(layoutInflater)
        adapter = DashboardMultiAdapter(this@WelcomeActivity, viewHolderFactory, this@WelcomeActivity, viewModel).apply {
            selectMailboxRecycler.layoutManager = LinearLayoutManager(this@WelcomeActivity)
            selectMailboxRecycler.adapter = this
        }
    }

    /**
     * The list is hidden and the error view shows the online-needed text in its place.
     */
    override fun hideLoading() = with(binding) {
        selectMailboxRecycler.hide()
        mailboxesErrorView.showError(getString(R.string.error_online_needed))
    }

    override fun showError(message: String) {
        with(binding.selectMailboxRecycler) {
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).apply {
                animationMode = Snackbar.ANIMATION_MODE_SLIDE
                show()
            }
        }
    }

    /**
     * Does nothing until showDashboard has set the adapter.
     */
    override fun showViews(viewModel: ViewsUi) {
        adapter?.updateViews(viewModel)
    }

    override fun showEmpty() {
        startPresenter()
    }

    override fun onFolderSelected(folder: DashboardFolder) {
        presenter.onFolderClicked(folder)
    }

    override fun onMailboxSelected(mailbox: Mailbox) {
        presenter.onDataLoaded(mailbox)
    }

    /**
     * Titles are shown through the same long snackbar as errors.
     */
    override fun showTitle(message: String) {
        showError(message)
    }

    // Injects the presenter; must run before super.onCreate.
    private fun inject() {
        // Builds the component from the application's app component and a module that holds this
        // activity, then fills the @Inject fields.
        WelcomeComponent2.builder()
            .setAppComponent(MelviNiaApplication.from(this).appComponent)
            .setWelcomeModule(MailboxesModule(this))
            .build()
            .injectWelcomeActivity(this)
    }

    private fun startPresenter() {
        presenter.onRefresh()
    }
}
