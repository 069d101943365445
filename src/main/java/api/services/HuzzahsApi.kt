/*
 * Fetches huzzahs for one date through a REST interface built on first use, choosing the request
 * overload by whether a country code is given. Any failure during the request is rethrown as the
 * mapped MelviNia exception.
 */
package api.services

import app.api.BaseApiClient
import app.api.HuzzahsApiClient
import app.api.ResponseExceptionMapper
import com.google.gson.Gson
import app.net.DateUtils
import app.http.RestApiFactory
import net.melvinia.android.api.HuzzahsApiRest
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.requests.huzzahs.GetHuzzahsParameters

class HuzzahsApi(restApiFactory: RestApiFactory, gson: Gson) :
        BaseApiClient(restApiFactory, gson), HuzzahsApiClient {

    /**
     * Created on first access and then reused, so constructing the client builds no REST interface
     * until a request runs.
     */
    private val restApi by lazy { createRestApi(HuzzahsApiRest::class.java) }

    override suspend fun fetchHuzzahs(parameters: GetHuzzahsParameters) =
            DateUtils.formatDate(parameters.date).let { date ->
                try {
                    // An empty country code means no country filter, and the two-argument call is
                    // used only when one is given.
                    if (parameters.countryCode.isEmpty()) {
                        restApi.huzzahs(date)
                    } else {
                        restApi.huzzahs(date, parameters.countryCode)
                    }
                } catch (exception: Exception) {
                    // Every failure, including network and parsing errors, is rethrown as the
                    // mapped MelviNia exception type.
                    throw exception.toMelviNiaException(ResponseExceptionMapper(null, this))
                }
            }

}
