/*
 * Exposes mailbox state as a StateFlow that refresh reloads on demand.
 */
package app.mailbox.state

import kotlinx.coroutines.flow.StateFlow

interface  CommonMailboxRepository{
    val state: StateFlow<Any?>
    suspend fun refresh()
}
