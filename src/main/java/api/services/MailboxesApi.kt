/*
 * Wraps three paged REST calls for mailboxes, a mailbox's users and a mailbox's fields. Each call
 * forwards its arguments to one REST interface built on first use and rethrows any failure as the
 * mapped MelviNia exception. The methods share no state beyond that interface.
 */
package api.services

import app.api.AttachmentApiClient
import app.api.BaseApiClient
import app.api.ResponseExceptionMapper
import com.google.gson.Gson
import app.http.RestApiFactory
import net.melvinia.android.api.MailboxesApiRest
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.responses.mailboxes.ApiFieldsPages
import net.melvinia.android.api.responses.mailboxes.ApiMailboxesPages
import net.melvinia.android.api.responses.mailboxes.ApiUserPages

class MailboxesApi(restApiFactory: RestApiFactory, gson: Gson) :
        BaseApiClient(restApiFactory, gson),
        AttachmentApiClient {

    /**
     * Built when any of the three methods first runs and reused by all of them afterwards.
     */
    private val restApi by lazy { createRestApi(MailboxesApiRest::class.java) }

    /**
     * Every failure is rethrown as the mapped MelviNia exception, so callers only need to handle
     * that one type.
     */
    override suspend fun mailboxes(page: Int): ApiMailboxesPages = try {
        restApi.mailboxes(page)
    } catch (e: Exception) {
        throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
    }

    // Only the first page of users is requested.
    override suspend fun fetchUsers(mailboxId: Long): ApiUserPages = try {
        // The literal 1 is the page argument, so later pages of users are never requested.
        restApi.users(mailboxId, 1)
    } catch (e: Exception) {
        throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
    }

    override suspend fun fields(mailboxId: Long, page: Int): ApiFieldsPages = try {
        // The page number is passed through unchecked, so zero or negative values reach the
        // request as given.
        restApi.fields(mailboxId, page)
    } catch (e: Exception) {
        throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
    }

}
