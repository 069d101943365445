/*
 * Switches the realtime subscription to one folder. The mailbox is fetched and the common
 * repository refreshed first. Then both ids are written to the state store, and only after that is
 * SUBSCRIBE_TO_FOLDER dispatched. If an earlier step throws, the ids stay unchanged and nothing is
 * dispatched.
 */
package app.mailbox

import app.keys.MailboxRepository
import app.mailbox.state.CommonMailboxRepository
import app.realtime.RealtimeActionListener
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxFolder
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.realtime.model.RealtimeAction

class RealtimeSubscriber(
    private val provider: StateStore,
    private val mailboxRepository: MailboxRepository,
    private val commonMailboxRepository: CommonMailboxRepository,
    private val realtimeDispatcher: RealtimeActionListener
) {

    suspend fun subscribeToFolder(mailboxId: IdLong<Mailbox>, folderId: IdString<MailboxFolder>) {
        mailboxRepository.fetchMailbox(mailboxId)
        commonMailboxRepository.refresh()

        // The ids must be in the store before onAction runs, so the listener subscribes with the
        // new folder and mailbox.
        provider.setViewId(folderId.requireValue())
        provider.setMailboxId(mailboxId.requireValue())

        realtimeDispatcher.onAction(RealtimeAction.SUBSCRIBE_TO_FOLDER)
    }
}
