/*
 * The presenter is attached by setPresenter; the other calls carry state, view lists and messages
 * to the drawer.
 */
package dashboard.presentation

import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import com.melvinia.presentation.model.ViewsUi
import net.melvinia.android.domain.dashboard.model.DashboardViewModel

/**
 * The drawer as its presenter sees it.
 */
interface DashboardViewContract {
    fun setPresenter(presenter: DashboardPresenter)
    fun showMessage(message: String)
    fun showViews(viewsUi: ViewsUi)
    /**
     * Old and new state models arrive together in one call.
     */
    fun render(legacyViewState: DashboardViewModel, viewModel: DashboardViewModel2)
}
