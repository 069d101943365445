/*
 * Small string helpers: runIfNotBlank runs its builder only for non-empty text, and formatBytes
 * scales a byte count by powers of 1024.
 */
package app.relativetime

import java.text.DecimalFormat

private val sizeUnits = arrayOf("B", "kB", "MB", "GB", "TB")

fun runIfNotBlank(
    text: String?,
    action: () -> String,
): String {
    return if (!text.isNullOrEmpty()) {
        action.invoke()
    } else {
        ""
    }
}

fun formatBytes(bytes: Long): String {
    return when {
        bytes <= 0 -> "0"
        else -> {
            // Example: 1536 bytes gives a ratio of about 1.06, so group 1, and 1536 / 1024 = 1.5
            // yields "1.5 kB".
            val digitGroups = (Math.log10(bytes.toDouble()) / Math.log10(1024.0)).toInt()
            DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0, digitGroups.toDouble())) + " " + sizeUnits[digitGroups]
        }
    }
}
