/*
 * Conversion is allowed only when a validity test passes: two helper checks plus the scheme and
 * leading-slash rules. The File is then built differently depending on the scheme.
 */
package app.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2
import coil.util.i_2
import java.io.File

/**
 * A [Mapper] that converts file [Uri]s and scheme-less absolute paths to [File]s.
 */
class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: k_2): File? {
        return data.toFile(options)
    }

    private fun Uri.isValidFileUri(): Boolean {
        return !i_2.q(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                (path ?: "").startsWith('/') &&
                i_2.h(this) != null
    }

    fun Uri.toFile(options: k_2): File? {
        if (!isValidFileUri()) return null

        return if (this.scheme == ContentResolver.SCHEME_FILE) {
            this.path?.let { File(it) }
        } else {
            File(toString())
        }
    }
}
