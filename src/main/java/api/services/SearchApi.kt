/*
 * Runs a conversation search by passing the query and page from the parameters to a REST interface
 * built on first use, rethrowing any failure as the mapped MelviNia exception.
 */
package api.services

import app.api.BaseApiClient
import app.api.CustomerApiClient
import app.api.ResponseExceptionMapper
import com.google.gson.Gson
import app.http.RestApiFactory
import net.melvinia.android.api.SearchApiRest
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.requests.search.SearchParameters
import net.melvinia.android.api.responses.search.ApiSearchConversationRoot

class SearchApi(restApiFactory: RestApiFactory, gson: Gson) :
        BaseApiClient(restApiFactory, gson), CustomerApiClient {

    /**
     * Created lazily on the first search and reused for every later one.
     */
    private val restApi by lazy { createRestApi(SearchApiRest::class.java) }

    override suspend fun searchConversations(parameters: SearchParameters): ApiSearchConversationRoot {
        return try {
            // The query and page are sent as given, with no check for an empty query or a page
            // below one.
            restApi.convos(parameters.query, parameters.page)
        } catch (exception: Exception) {
            // Any failure reaches the caller as the mapped MelviNia exception, never the raw one.
            throw exception.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }

}
