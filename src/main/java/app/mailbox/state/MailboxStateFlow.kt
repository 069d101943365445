/*
 * Keeps the last mailbox fetched from MailboxRepository in a StateFlow, and each refresh call
 * replaces it.
 */
package app.mailbox.state

import app.keys.MailboxRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MailboxStateFlow(
    private val mailboxClientDataSource: MailboxRepository
) : CommonMailboxRepository {

    /**
     * Starts as null, so collectors see null until the first refresh completes.
     */
    private val _state = MutableStateFlow<Any?>(null)
    override val state: StateFlow<Any?> = _state

    override suspend fun refresh() {
        val data = mailboxClientDataSource.getCurrentMailbox()
        _state.emit(data)
    }
}
