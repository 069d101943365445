package jsonadapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * Last adapter factory of the app's Moshi: a class with a generated adapter gets that one, any
 * other Kotlin class one built by reflection from its constructor.
 */
class DefaultAdapterFactory : JsonAdapter.Factory {
    private val kotlinAdapters = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        kotlinAdapters.create(type, annotations, moshi)
}
