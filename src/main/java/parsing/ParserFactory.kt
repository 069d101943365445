package parsing

import retrofit2.Converter

/** The SDK's JSON: a Retrofit converter and a parser per type, over one shared instance. */
interface ParserFactory {
    val converterFactory: Converter.Factory

    fun <T> adapterFor(type: Class<T>): TypedParser
}
