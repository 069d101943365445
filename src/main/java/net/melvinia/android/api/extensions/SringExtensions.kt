/*
 * Hashes the string's UTF-8 bytes with SHA-1, mapping each byte to two hex digits, for 40
 * characters.
 */
package net.melvinia.android.api.extensions

import java.security.MessageDigest

private const val HEX_CHARS = "0123456789ABCDEF"

// Upper-case hex SHA-1 digest of the string
fun String.sha1(): String {
  val bytes = MessageDigest
        .getInstance("SHA-1")
        .digest(this.toByteArray())
  return bytes.joinToString("") {
    val i = it.toInt()
    HEX_CHARS[i shr 4 and 0x0f].toString() + HEX_CHARS[i and 0x0f]
  }
}
