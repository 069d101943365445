package app.http

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitFactory(private val jsonConverterFactory: Converter.Factory) {

    fun buildRetrofit(baseUrl: String, okHttpClient: OkHttpClient, customConverters: List<Converter.Factory>): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .apply {
                // Retrofit asks converter factories in registration order. Custom converters win
                // for the types they accept, and the JSON factory handles only what they decline.
                customConverters.forEach { addConverterFactory(it) }
                addConverterFactory(jsonConverterFactory)
            }
            .build()
    }

    fun createRetrofit(
        environmentProvider: EnvironmentProvider,
        okHttpClient: OkHttpClient,
        customConverters: List<Converter.Factory> = emptyList()
    ): Retrofit {
        // Retrofit.baseUrl throws if apiUrl is not a valid HTTP URL or its path does not end in "/".
        return buildRetrofit(
            baseUrl = environmentProvider.get().apiUrl,
            okHttpClient = okHttpClient.following(environmentProvider),
            customConverters = customConverters
        )
    }

    fun buildRetrofitWithoutJsonConverter(baseUrl: String, okHttpClient: OkHttpClient, customConverters: List<Converter.Factory>): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .apply {
                // There is no fallback converter. A service method whose types no custom converter
                // accepts fails with IllegalArgumentException when Retrofit builds it.
                customConverters.forEach { addConverterFactory(it) }
            }
            .build()
    }

    fun createRetrofitWithoutJsonConverter(
        environmentProvider: EnvironmentProvider,
        okHttpClient: OkHttpClient,
        customConverters: List<Converter.Factory>
    ): Retrofit {
        return buildRetrofitWithoutJsonConverter(
            baseUrl = environmentProvider.get().apiUrl,
            okHttpClient = okHttpClient.following(environmentProvider),
            customConverters = customConverters
        )
    }

    /**
     * Sends each request to the API host of the environment in use when it is sent, so a config
     * update (the debug screen's) reaches the services built before it. Paths stay as they are.
     */
    private fun OkHttpClient.following(environmentProvider: EnvironmentProvider): OkHttpClient =
        newBuilder().addInterceptor { chain ->
            val api = environmentProvider.get().apiUrl.toHttpUrl()
            val url = chain.request().url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
}
