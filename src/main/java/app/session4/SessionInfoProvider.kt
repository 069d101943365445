/*
 * Supplies the API layer with the device, session key and session info, all read from the session
 * store on each call. The ticket assignee is looked up from the mailbox cache using the mailbox ID
 * in the current navigation state, through `assigneeOrAnyone`. Permissions come from the stored
 * permission rows, wrapped in a `UserPermissionHelper`.
 */
package app.session4

import app.conversations.extensions.assigneeOrAnyone
import app.mailbox3.MailboxLocalCache
import app.session3.SessionStore
import net.melvinia.android.api.model.session.ApiInfoProvider
import net.melvinia.android.api.model.session.MelviNiaSessionInfo
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.AndroidPlatform
import net.melvinia.android.data.model.conversations.TicketAssignee
import net.melvinia.android.data.model.session.ApiDevice
import net.melvinia.android.data.model.session.ApiSessionKey
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.data.model.session.UserPermissionHelper

class SessionInfoProvider(
    private val navStateProvider: StateStore,
    private val sessionCache: SessionStore,
    private val mailboxCache: MailboxLocalCache,
    private val androidPlatform: AndroidPlatform,
) : ApiInfoProvider {
    /**
     * A getter, so it is recomputed on every access and follows the mailbox chosen in the
     * navigation state at that moment.
     */
    private val assignee: TicketAssignee
        get() = mailboxCache.getMailbox(navStateProvider.toNavState().mailboxId).assigneeOrAnyone()

    override fun getDevice(): ApiDevice = ApiDevice(
        device = sessionCache.getAccount(),
        androidPlatform = androidPlatform,
    )

    override fun getSessionKey() = ApiSessionKey(sessionCache.getSessionKey())

    override fun getSessionInfo(): MelviNiaSessionInfo {
        return SessionInfo(
            userInfo = sessionCache.getUser(),
            ticketAssignee = assignee,
            userPermissionHelper = UserPermissionHelper(sessionCache.getSessions()),
        )
    }
}
