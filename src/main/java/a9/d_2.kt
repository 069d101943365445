package a9

import kotlinx.datetime.Instant

/**
 * Writes the time from [now] to [target] as a countdown in [format]; the caller of
 * `formattedCountdown` hands it in.
 */
fun interface d_2 {
    fun a(target: Instant, now: Instant, format: c_2): String
}
