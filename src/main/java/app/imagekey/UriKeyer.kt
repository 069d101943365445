package app.imagekey

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.i_2

/**
 * Resource URIs get configuration-specific keys; every other scheme keys on the plain URI string.
 */
class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return keyForUri(data, options)
    }

    fun keyForUri(data: Uri, options: Options) =
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // resource URIs resolve per configuration, so the configuration is part of the key
            "${data}-${i_2.k(options.context.resources.configuration)}"
        } else {
            // Non-resource URIs share one key across configurations.
            data.toString()
        }
}
