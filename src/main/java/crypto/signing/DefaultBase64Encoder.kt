/*
 * Base64-encodes bytes without padding or line breaks, so a 32-byte HMAC becomes 43 characters.
 */
package crypto.signing

import android.util.Base64

class DefaultBase64Encoder : Base64Encoder {

    private val flags = Base64.NO_PADDING or Base64.NO_WRAP

    override fun encode(input: ByteArray): String {
        return Base64.encodeToString(input, flags)
    }
}
