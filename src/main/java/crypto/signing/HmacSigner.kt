/*
 * Computes an HMAC-SHA256 of UTF-8 text, keyed by the key's UTF-8 bytes, and returns the result
 * through the injected Base64 encoder.
 */
package crypto.signing

import java.security.SignatureException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HmacSigner(private val encoder: Base64Encoder = DefaultBase64Encoder()) {

    @Throws(SignatureException::class)
    fun sign(data: String, key: String): String {
        return try {
            var encodedData = ""
            if (data.isNotEmpty()) {
                val skeyBytes = key.toByteArray(Charsets.UTF_8)
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(skeyBytes, "HmacSHA256"))
                val dataBytes = data.toByteArray(Charsets.UTF_8)
                encodedData = encoder.encode(mac.doFinal(dataBytes))
            } else {
                throw SignatureException("Input data is blank")
            }
            encodedData
        } catch (e: Exception) {
            throw SignatureException("Failed to generate HMAC : " + e.message)
        }
    }
}
