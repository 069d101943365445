package crypto.signing

import okhttp3.Request

/**
 * Signs an API request with the session key.
 */
interface RequestSigner {
    fun sign(request: Request, timestamp: String?, sessionKey: String, nonce: String?): String
}
