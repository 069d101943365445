/*
 * Works out the session state at start-up by reading the stored session status. A logged-in
 * session must also be able to load its current mailbox. Exceptions from those steps are caught
 * and sorted into RestoreResult cases. A blocked IP also triggers a logout before Error is
 * returned.
 */
package app.session2

import app.keys.MailboxRepository
import app.session3.AuthService
import app.session3.LegacySessionRepository
import com.melvinia.domain.exception.CurrentMailboxNotFoundException
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.IpBlockedApiException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.api.requests.session.Session

class SessionRestorer(
    private val legacySessionRepository: LegacySessionRepository,
    private val sessionInteractor: AuthService,
    private val mailboxRepository: MailboxRepository
) {

    suspend fun restoreSession(): RestoreResult =
        try {
            // Because this when is used as an expression with no else branch, it must cover every
            // Session value.
            when (legacySessionRepository.getSessionStatus()) {
                Session.LOGGED_IN -> {
                    // The returned mailbox is discarded, so this call only checks that one loads.
                    // A CurrentMailboxNotFoundException from it becomes MailboxNotFound.
                    mailboxRepository.getCurrentMailbox()
                    RestoreResult.LoggedIn
                }
                Session.LOGGED_OUT -> RestoreResult.LoggedOut
            }
        } catch (e: Exception) {
            // Any exception not matched below becomes Error, keeping the original exception as
            // cause.
            when (e) {
                is IpBlockedApiException -> {
                    // Clearing is best effort: a MelviNiaException from it is dropped so the
                    // blocked-IP error is still returned.
                    try {
                        sessionInteractor.logout()
                    } catch (e: MelviNiaException) { }
                    RestoreResult.Error(e)
                }
                is OnlineConnectionNeededException -> RestoreResult.Offline
                is CurrentMailboxNotFoundException -> RestoreResult.MailboxNotFound
                else -> RestoreResult.Error(e)
            }
        }

    sealed class RestoreResult {
        data class Error(val cause: Exception) :
            RestoreResult() {
            /**
             * This is declared in the body, so Kotlin leaves it out of the data class's equals,
             * hashCode and toString. Each Error builds its own wrapper around cause.
             */
            val exception: MelviNiaException =
                MelviNiaException("Session couldn't be restored", cause)
        }

        data object LoggedIn :
            RestoreResult()

        data object LoggedOut :
            RestoreResult()

        data object MailboxNotFound : RestoreResult()

        data object Offline : RestoreResult()
    }
}
