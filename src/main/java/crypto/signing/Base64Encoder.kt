package crypto.signing

/**
 * Turns the signature bytes into text.
 */
interface Base64Encoder {
    fun encode(input: ByteArray): String
}
