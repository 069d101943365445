package app.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.k_2

/** A [Mapper] that converts resource id [Int]s to resource [Uri]s. */
class ResourceIdMapper : Mapper<Int, Uri> {

    override fun map(data: Int, options: k_2): Uri? {
        return data.toUri(options)
    }

    /**
     * getResourceEntryName throws NotFoundException for unknown ids, and that becomes false so the
     * mapper returns null instead of throwing.
     */
    private fun resourceExists(resId: Int, context: Context): Boolean {
        return try {
            val entry = context.resources.getResourceEntryName(resId)
            entry != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    fun Int.toUri(options: k_2): Uri? {
        val resId = this
        if (!resourceExists(resId, options.g())) {
            return null
        }

        // This builds a Uri pointing to the app's resources
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + options.g().packageName
                    + '/' + resId
        )
    }
}
