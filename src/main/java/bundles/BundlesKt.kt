package bundles

import android.os.Bundle

/**
 * Every extra under its key, as text. A null bundle gives an empty map.
 */
@Suppress("DEPRECATION")
fun Bundle?.toStringMap(): Map<String, String?> =
    this?.keySet()?.associateWith { key -> get(key)?.toString() } ?: emptyMap()
