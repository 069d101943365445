/*
 * Fetches one page of folders for a mailbox through a lazily created FoldersApiRest and returns
 * the ApiFolderPages result, converting any failure with toMelviNiaException.
 */
package api.services

import app.api.BaseApiClient
import app.api.ConversationApiClient
import app.api.ResponseExceptionMapper
import com.google.gson.Gson
import app.http.RestApiFactory
import net.melvinia.android.api.FoldersApiRest
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.responses.folders.ApiFolderPages

class FoldersApiClient(
    restApiFactory: RestApiFactory,
    gson: Gson
) : BaseApiClient(restApiFactory, gson), ConversationApiClient {

    private val restApi: FoldersApiRest by lazy { createRestApi(FoldersApiRest::class.java) }

    /**
     * mailboxId and page are passed through unchanged. No exception type is exempt, so a
     * KotlinNullPointerException is converted and thrown here too.
     */
    override suspend fun folders(mailboxId: Long, page: Int): ApiFolderPages {
        try {
            return restApi.folders(
                mailboxId,
                page
            )
        } catch (e: Exception) {
            throw e.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }
}
