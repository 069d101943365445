package com.melvinia.beacon.internal.core.model

/** The SDK's version, as "major.minor.patch"; compareTo gives -1, 0 or 1, part by part. */
data class SdkVersion(val value: String) : Comparable<SdkVersion> {
    private val parts: List<Int> get() = value.split('.').map { it.toIntOrNull() ?: 0 }

    override fun compareTo(other: SdkVersion): Int {
        val mine = parts
        val theirs = other.parts
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val diff = mine.getOrElse(i) { 0 }.compareTo(theirs.getOrElse(i) { 0 })
            if (diff != 0) return diff.coerceIn(-1, 1)
        }
        return 0
    }

    companion object {
        /** What a store that never saved a version reads. */
        val DEFAULT = SdkVersion("0.0.0")
    }
}
