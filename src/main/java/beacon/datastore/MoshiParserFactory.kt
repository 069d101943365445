/*
 * Builds one shared Moshi instance and hands out parsers backed by it. Each JsonAdapterParser
 * resolves its adapter once, when it is constructed. adapterFor takes a plain class, while
 * adapterForGeneric builds a parameterized type; for example, Map plus String and String gives
 * Map<String, String>. The same Moshi instance also backs the Retrofit converter.
 */
package beacon.datastore

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melvinia.beacon.internal.core.model.adapter.BeaconCoreMoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import okio.BufferedSource
import parsing.ParserFactory
import parsing.TypedParser
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * One Moshi instance is shared by every parser and the Retrofit converter. The core adapters are
 * added before KotlinJsonAdapterFactory, and Moshi consults adapters in the order they were added.
 */
object MoshiParserFactory : ParserFactory {
  private val moshi = Moshi.Builder()
    .apply {
      BeaconCoreMoshiAdapters.get()
        .forEach { add(it) }
    }
    .add(KotlinJsonAdapterFactory())
    .build()

  private val moshiConverterFactory: Converter.Factory = MoshiConverterFactory.create(moshi)

  override val converterFactory: Converter.Factory
    get() = this.moshiConverterFactory

  @JvmStatic
  fun getMoshi(): Moshi = this.moshi

  /**
   * The type parameter T is not used to pick the adapter; only the runtime class passed in is.
   */
  override fun <T> adapterFor(type: Class<T>): JsonAdapterParser = JsonAdapterParser(type)

  fun adapterForGeneric(type: Class<*>, vararg typeArgs: Class<*>): JsonAdapterParser =
    JsonAdapterParser(type, *typeArgs)

  class JsonAdapterParser(type: Class<*>, vararg typeArgs: Class<*>) : TypedParser {
    private val adapter: JsonAdapter<Any>

    init {
      // With no type arguments the raw class is used; otherwise Types.newParameterizedType
      // combines them, which generic collections need so that their element types are parsed
      // correctly.
      this.adapter = if (typeArgs.isEmpty()) {
        MoshiParserFactory.getMoshi().adapter(type) as JsonAdapter<Any>
      } else {
        MoshiParserFactory.getMoshi().adapter<Any>(Types.newParameterizedType(type, *typeArgs))
      }
    }

    // Returns Any?, so callers cast the result to the type they requested.
    override fun parseJson(json: String): Any? {
      return adapter.fromJson(json)
    }

    @Throws(IOException::class)
    override fun readJson(source: BufferedSource): Any? {
      return adapter.fromJson(source)
    }

    override fun writeJson(value: Any?): String {
      return adapter.toJson(value)
    }
  }
}
