/*
 * Hosts the dashboard menu in the navigation drawer. It inflates the drawer layout into itself,
 * builds the expandable mailbox adapter when the presenter calls render, and passes folder and
 * mailbox selections back to the presenter. The presenter and the adapter are both lateinit. So
 * setPresenter must run before any selection arrives, and render must run before showViews.
 * Updated folder lists reach the adapter through showViews, which refreshes only the expanded
 * mailbox's children.
 */
package net.melvinia.android.domain.dashboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.binding.DashboardDrawerBinding
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.presentation.features.dashboard.DashboardFooter
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import com.melvinia.presentation.model.ViewsUi
import dashboard.presentation.DashboardPresenter
import dashboard.presentation.DashboardViewContract
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.DashboardViewModel
import net.melvinia.android.domain.mailboxes.view.drawer.adapter.DrawerViewHolderFactory

/**
 * Creates a view that renders the dashboard menu inside the navigation drawer.
 */
class DashboardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, set, defStyleAttr), DashboardViewContract, DashboardMultiAdapter.Listener {

    /**
     * The layout is attached to this view on inflation, so its child views exist as soon as
     * construction finishes.
     */
    private val binding = DashboardDrawerBinding.inflate(context.layoutInflater(), this, true)

    private lateinit var presenter: DashboardPresenter
    private lateinit var dashboardMultiAdapter: DashboardMultiAdapter
    private var viewHolderFactory = DrawerViewHolderFactory(context.layoutInflater())

    // Posted: a message can come before the drawer is attached, and the post waits for that.
    override fun showMessage(message: String) {
        post {
        val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
        snackbar.show()
        snackbar.show()
        }
    }

    override fun showViews(viewsUi: ViewsUi) {
        dashboardMultiAdapter.updateViews(viewsUi)
    }


    override fun render(
        legacyViewState: DashboardViewModel,
        viewModel: DashboardViewModel2
    ) {
        // A new adapter is built on each render, so the mailbox list it shows stays fixed until
        // the next render.
        dashboardMultiAdapter = DashboardMultiAdapter(context, viewHolderFactory, this, legacyViewState)
        binding.apply {
            dashboardRecycler.adapter = dashboardMultiAdapter
            dashboardBottom.apply {
                // The footer is drawn as composable content from the newer view model.
                setContent {
                    DashboardFooter(viewModel)
                }
            }
        }
    }

    override fun onFolderSelected(folder: DashboardFolder) {
        presenter.onFolderSelected(folder)
    }

    override fun onMailboxSelected(mailbox: Mailbox2) {
        // The presenter hears of the mailbox 600 ms after its parent row expands, not at once.
        handler.postDelayed({
            selectMailbox(this, mailbox)
        }, 600)
    }

    override fun setPresenter(presenter: DashboardPresenter) {
        this.presenter = presenter
    }

    companion object {
        private fun selectMailbox(view: DashboardView, mailbox: Mailbox2) {
            view.presenter.onMailboxSelected(mailbox)
        }
    }
}
