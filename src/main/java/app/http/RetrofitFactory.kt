package app.http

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
        // apiUrl is read once here. Retrofit.baseUrl throws if it is not a valid HTTP URL or its
        // path does not end in "/".
        return buildRetrofit(
            baseUrl = environmentProvider.get().apiUrl,
            okHttpClient = okHttpClient,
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
            okHttpClient = okHttpClient,
            customConverters = customConverters
        )
    }
}
