/*
 * Shows a loading screen while an incoming notification bundle or VIEW deep link is passed to the
 * injected DeepLinkHandler, which then calls back through the ConversationView methods to close
 * the screen or show an error. onCreate injects dependencies, inflates the layout and starts the
 * loader. onStart sends the current intent to the presenter, and onNewIntent swaps in a newer
 * intent for the next onStart to read. Every error callback hides the loader before it shows its
 * message.
 */
package net.melvinia.android.domain.conversations.deeplink.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.di3.DeepLinkLandingComponent
import app.ui.binding.DeepLinkBinding
import app.deeplink.ConversationView
import app.deeplink.DeepLinkHandler
import app.di4.DeepLinkLandingModule
import com.melvinia.presentation.util.session.BaseSessionActivity
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.handleUpFromSecondary
import net.melvinia.android.domain.conversations.details.model.NotificationBundle

class DeepLinkLandingActivity : BaseSessionActivity(), ConversationView {

    private lateinit var binding: DeepLinkBinding
    private val analyticsSource = "deep_link"

    @Inject
    lateinit var presenter: DeepLinkHandler

    companion object {
        /**
         * Clears any existing task so this screen becomes the root of a new one; the extra key
         * must match the key that handleIntent reads.
         */
        fun createIntent(context: Context, bundle: NotificationBundle): Intent {
            val intent = Intent(context, DeepLinkLandingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

            val extras = bundle.asBundle()
            intent.putExtra("CONVERSATION_NOTIFICATION_BUNDLE", extras)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the presenter is already assigned when any base-class
        // code in onCreate runs.
        injectDependencies()
        super.onCreate(savedInstanceState)

        binding = DeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        binding.deeplinkLoadingView.setLoading()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, the next onStart would read the original intent again and ignore the new
        // one.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so a return from the background sends the same
        // intent to the presenter again.
        handleIntent()
    }

    private fun injectDependencies() {
        DeepLinkLandingComponent.builder()
            .appComponent(MelviNiaApplication.from(this).appComponent)
            .module(DeepLinkLandingModule(this))
            .build()
            .inject(this)
    }

    private fun handleIntent() {
        // A notification bundle wins over a VIEW action. A VIEW intent with no data sends "" to
        // the presenter, and any other intent simply leaves the screen.
        val bundle = intent.getBundleExtra("CONVERSATION_NOTIFICATION_BUNDLE")
        if (bundle != null) {
            presenter.handleNotification(NotificationBundle.from(bundle))
        } else {
            if (isViewIntent()) {
                presenter.handleDeepLink(intent.dataString.orEmpty())
            } else {
                navigateUp()
            }
        }
    }

    private fun isViewIntent() = intent.action == Intent.ACTION_VIEW

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
    }

    /**
     * Used both by the toolbar's up button and as the fallback for intents that cannot be handled.
     */
    private fun navigateUp() {
        handleUpFromSecondary()
        finish()
    }

    override fun showMissingConversationError() {
        hideLoader()
        binding.deeplinkErrorView
            .showError(resources.getString(R.string.error_missing_conversation))
    }

    override fun showError(message: String) {
        hideLoader()
        binding.deeplinkErrorView.showError(message)
    }

    fun hideLoader() {
        binding.deeplinkLoadingView.hide()
    }

    override fun close() {
        // On API 34 and later the close animation is turned off with overrideActivityTransition;
        // older versions use overridePendingTransition(0, 0) for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            overridePendingTransition(0, 0)
        }

        finish()
    }

    override fun showOfflineError() {
        hideLoader()
        binding.deeplinkErrorView
            .showError(resources.getString(R.string.error_online_needed))
    }

    override fun showPermissionError() {
        hideLoader()
        binding.deeplinkErrorView
            .showError(getString(R.string.error_deeplink_permission_needed))
    }

    /**
     * Always returns the fixed "deep_link" source label.
     */
    override fun text() = analyticsSource
}
