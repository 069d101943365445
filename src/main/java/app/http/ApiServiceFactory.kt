/*
 * Turns REST interface classes into Retrofit service implementations. One OkHttp client is built
 * first and shared by two Retrofit instances: a default one, and one that has only the realtime
 * Gson converter. create chooses between them by looking up the requested interface in a fixed
 * set.
 */
package app.http

import com.melvinia.api.model.util.TokenExpiredHandler
import net.melvinia.android.api.ConversationsApiRest
import net.melvinia.android.api.FoldersApiRest
import net.melvinia.android.api.HuzzahsApiRest
import net.melvinia.android.api.MailboxesApiRest
import net.melvinia.android.api.RealtimeApiRest
import net.melvinia.android.api.SearchApiRest
import net.melvinia.android.api.SessionApiRest
import app.network.json.RealtimeGsonFactory

class ApiServiceFactory(
    environmentProvider: EnvironmentProvider,
    tokenExpiredHandler: TokenExpiredHandler,
    okHttpFactory: OkHttpClientFactory,
    retrofitFactory: RetrofitFactory,
    debug: Boolean
) : RestApiFactory {
    /**
     * Declared first because both Retrofit properties below read it during construction; the
     * token-expiry handler and debug flag stay fixed for this factory's lifetime.
     */
    private val okHttpClient = okHttpFactory.createClient(tokenExpiredHandler, debug)
    /**
     * The base URL is read from environmentProvider now; the client sends each request to the
     * environment in use at that time (RetrofitFactory).
     */
    private val defaultRetrofit = retrofitFactory.createRetrofit(environmentProvider, okHttpClient)
    /**
     * Has no default JSON converter, so services created here depend only on the realtime Gson
     * converter for bodies.
     */
    private val customRetrofit = retrofitFactory.createRetrofitWithoutJsonConverter(
        environmentProvider = environmentProvider,
        okHttpClient = okHttpClient,
        customConverters = listOf(RealtimeGsonFactory.createConverterFactory())
    )

    override fun <T> create(restApi: Class<*>): T {
        val restApiClass = restApi as Class<T>

        // The listed APIs use the custom converters instead of the default JSON converter.
        return if (restApiClasses.contains(restApi)) {
            customRetrofit.create(restApiClass)
        } else {
            defaultRetrofit.create(restApiClass)
        }
    }

    private companion object {
        /**
         * Matched by Class equality, so any interface not listed, including subinterfaces of
         * these, goes to the default Retrofit.
         */
        val restApiClasses = arrayOf(
            ConversationsApiRest::class.java,
            FoldersApiRest::class.java,
            HuzzahsApiRest::class.java,
            MailboxesApiRest::class.java,
            RealtimeApiRest::class.java,
            SearchApiRest::class.java,
            SessionApiRest::class.java
        )
    }
}
