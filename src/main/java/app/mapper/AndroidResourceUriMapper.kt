/*
 * Turns android.resource URIs that name a resource by type and entry into URIs that name it by
 * numeric ID. It returns null for any other URI, including ones that already carry a single
 * numeric segment.
 */
package app.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2

class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: k_2): Uri? {
        return data.toResourceUri(options)
    }

    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !authority.isNullOrBlank() &&
                pathSegments.size == 2
    }

    fun Uri.toResourceUri(options: k_2): Uri? {
        if (!isAndroidResourceUri()) {
            return null
        }
        val resourcePackage = authority ?: ""
        val resources = options.g().packageManager.getResourcesForApplication(resourcePackage)
        val type = pathSegments[0]
        val name = pathSegments[1]
        val id = resources.getIdentifier(name, type, resourcePackage)
        check(id != 0) { "Invalid android.resource URI: $this" }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://$resourcePackage/$id")
    }
}
