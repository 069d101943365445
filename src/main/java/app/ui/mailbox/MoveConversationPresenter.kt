/*
 * Runs each request through PresenterBase.launch, passing the work and then a handler for its
 * result, and reports back only through the view. Loading asks for the dashboard without the
 * current mailbox and flattens its visible mailboxes into a list. Moving sends the destination id
 * together with the conversation ids.
 */
package app.ui.mailbox

import app.domain.ConversationSyncer
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.session.DashboardLoader
import app.strings.StringProvider
import move.MovePresenter
import move.MoveView
import net.melvinia.android.data.Mailbox2

/**
 * Lists the mailboxes other than the current one and moves the given conversations to the one
 * picked.
 */
class MoveConversationPresenter(
    private val getMailboxes: DashboardLoader,
    private val moveConversation: ConversationSyncer,
    private val androidResources: StringProvider,
    private val view: MoveView,
    contextProvider: ContextProvider = ContextProvider(),
) : PresenterBase(contextProvider), MovePresenter {

    override fun loadMailboxes() {
        launch({ getMailboxes.loadDashboard(DashboardLoader.MailboxFilter.EXCLUDING_CURRENT) }) { result ->
            when (result) {
                is DashboardLoader.DashboardResult.Success ->
                    view.showMailboxes(result.viewModel.allVisibleMailboxes().map { it.mailbox })
                is DashboardLoader.DashboardResult.Error -> view.showError(result.exception.message)
            }
        }
    }

    override fun moveConversations(destinationMailbox: Mailbox2, conversationIds: List<Long>) {
        // The moved count comes from the ids in the success result, not from conversationIds; for
        // example, three requested and two returned reports 2.
        launch({ moveConversation.syncConversations(destinationMailbox.id, conversationIds) }) { result ->
            when (result) {
                is ConversationSyncer.SyncResult.Success -> view.onConversationsMoved(result.conversationIds.size)
                is ConversationSyncer.SyncResult.Error -> view.showError(result.exception.message)
                // An empty result is reported as zero conversations moved, not as an error.
                ConversationSyncer.SyncResult.Empty -> view.onConversationsMoved(0)
            }
        }
    }
}
