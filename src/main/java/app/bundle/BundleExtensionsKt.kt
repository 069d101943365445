/*
 * Converts an Android Bundle into a map holding only the keys whose values read back through
 * getString as non-null strings, in the bundle's key-set order; a null bundle or key set gives an
 * empty map.
 */
package app.bundle

import android.os.Bundle

object BundleExtensionsKt {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toStringMap(bundle: Bundle?): Map<String, String> {
        // The cast holds because the predicate drops every null value.
        return filterStringValues(bundle) { obj: Any? -> isString(obj) } as Map<String, String>
    }

    private fun filterStringValues(
        bundle: Bundle?,
        isString: ((Any?) -> Boolean)?
    ): Map<String, String?> {
        if (bundle != null) {
            val keys = bundle.keySet()
            if (keys != null) {
                val result: MutableMap<String, String?> = LinkedHashMap()
                for (key in keys) {
                    val value = bundle.getString(key)
                    if (isString == null || isString(value)) {
                        result[key] = value
                    }
                }
                return result
            }
        }
        return emptyMap()
    }

    private fun isString(obj: Any?): Boolean {
        return obj != null && obj is String
    }
}
