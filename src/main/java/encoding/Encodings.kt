package encoding

import java.nio.charset.Charset

object Encodings {
    /**
     * The charset HTML is handed to web views in.
     */
    val DEFAULT: Charset = Charsets.UTF_8
}
