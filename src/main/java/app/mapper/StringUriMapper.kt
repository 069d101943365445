/*
 * Parses any string into a Uri without validation, so unlike the other mappers here it never
 * returns null.
 */
package app.mapper

import android.net.Uri
import coil.request.k_2

class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: k_2): Uri {
        return data.toUri(options)
    }

    fun String.toUri(options: k_2): Uri {
        val uriString = this
        return Uri.parse(uriString)
    }
}
