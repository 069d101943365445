/*
 * Exposes the shared isBlankString check as a String extension.
 */
package network.config

import com.melvinia.common.extensions.isBlankString

fun String.isBlankText(): Boolean = isBlankString(this)
