/*
 * Builds image cache keys for android.resource URIs from the URI text, a colon, and E.d applied to
 * the resources configuration reached through options. Other URIs get null.
 */
package app.image.key

import coil3.Uri
import coil3.util.E
import u0.l_2

class ResourceUriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: l_2): String? {
        return data.resourceKey(options)
    }

    fun Uri.resourceKey(options: l_2): String? {
        return if (scheme == "android.resource") {
            "$this:${E.d(options.c().resources.configuration)}"
        } else null
    }
}
