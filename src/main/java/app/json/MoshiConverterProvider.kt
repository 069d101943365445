package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jsonadapters.DefaultAdapterFactory
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class MoshiConverterProvider(
  adapters: List<Any> = emptyList(),
) : AppConfig {
  private val moshi: Moshi =
    Moshi.Builder()
      .apply {
        // Caller adapters are registered first, and Moshi uses the earliest registered adapter
        // that matches a type.
        for (adapter in adapters) {
          add(adapter)
        }
      }
      .add(DefaultAdapterFactory())
      .build()

  override fun converterFactory(): Converter.Factory {
    return MoshiConverterFactory.create(moshi)
  }

  override fun adapterFor(type: Class<*>): JsonDecoder {
    return MoshiAdapter(moshi, type)
  }

  private class MoshiAdapter
    /**
     * An adapter for the supplied class, and any nested generics
     * All type arguments must be provided, as type erasure means they cannot be determined at runtime
     *
     * @param moshi The JSON serialiser
     * @param type the class to deserialise
     * @param typeArgs a list of nested generics taken by the class
     */
    constructor(
      moshi: Moshi,
      type: Class<*>,
      vararg typeArgs: Class<*>,
    ) : JsonDecoder {

      private val adapter: JsonAdapter<*> =
        when {
          typeArgs.isEmpty() -> moshi.adapter(type)

          else -> {
            // Erasure hides generic arguments at runtime, so they are rebuilt here; List with
            // typeArgs String gives List<String>.
            val types = Types.newParameterizedType(type, *typeArgs)
            moshi.adapter<Any>(types)
          }
        }

      override fun decode(json: String): Any? {
        // fromJson returns null for a JSON null literal and throws on malformed input.
        return adapter.fromJson(json)
      }
    }
}
