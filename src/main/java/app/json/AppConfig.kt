package app.json

import retrofit2.Converter

/**
 * The app's JSON setup: the Retrofit converter and decoders for single classes.
 */
interface AppConfig {
    fun converterFactory(): Converter.Factory
    fun adapterFor(type: Class<*>): JsonDecoder
}
