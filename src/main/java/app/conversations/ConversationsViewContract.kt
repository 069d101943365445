/*
 * The presenter calls these methods to drive a passive view. setPresenter links the view back to
 * the presenter. Showing conversations, appending them and restoring selections all take the
 * selected conversation ids.
 */
package app.conversations

import com.melvinia.presentation.model.ConversationSummaryUi
import net.melvinia.android.data.Velrivia
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel

/**
 * The conversation list as its presenter drives it.
 */
interface ConversationsViewContract {
    /**
     * This must be called before the view sends any user actions on, because that is how the view
     * gets its presenter.
     */
    fun setPresenter(presenter: ConversationsListPresenter)
    /**
     * The view owns the bulk selection, and the presenter reads the selected conversation ids back
     * from it through this method.
     */
    fun getBulkModeConversationIds(): List<Long>
    fun hideMessages()
    fun showLoading()
    fun hideLoading()
    fun scrollToPosition(position: Int)
    fun selectPosition(position: Int)
    fun showConversations(previewsViewModel: PreviewsViewModel, selected: List<Long>)
    fun appendConversations(previewsViewModel: PreviewsViewModel, selected: List<Long>)
    fun hideLoadMore()
    fun restoreBulkSelections(isDrafts: Boolean, selected: List<Long>)
    fun setDeleteEnabled(enabled: Boolean)
    fun showVelrivia(velrivia: Velrivia)
    fun showOfflineState()
    fun showClosedFolderEmptyState()
    fun showMessage(message: String)
    fun showAssigned(assignee: String)
    fun showAssignError()
    fun showConversationsDeleted()
    fun showNothingDeleted()
    fun showAlreadyClosed()
    fun showStatusUpdated()
    fun showConversationClosed(conversationSummary: ConversationSummaryUi)
    fun showCloseError(message: String)
}
