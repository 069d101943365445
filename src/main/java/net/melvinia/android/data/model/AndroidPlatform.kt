/*
 * Reports device and app details read from android.os.Build and the default TimeZone. Each value
 * falls back to a placeholder string when the source is null, and toString joins some of them into
 * a labelled summary.
 */
package net.melvinia.android.data.model

import android.os.Build
import java.util.TimeZone

class AndroidPlatform {

    fun appVersion(): String = "2025.14"

    /**
     * The elvis fallback keeps the return type non-null even when the Build field is null.
     */
    fun manufacturer(): String = Build.MANUFACTURER ?: "Unknown"

    fun model(): String = Build.MODEL ?: "Unknown"

    fun osVersion(): String = Build.VERSION.RELEASE ?: "Unknown"

    fun timeZoneName(): String = TimeZone.getDefault()?.displayName ?: "UnknownTZ"

    fun type(): String = TYPE_ANDROID

    /**
     * Builds four "Label: value" lines, each ending in a newline. CAPACITY is only the starting
     * buffer size, and the builder grows if the text is longer.
     */
    override fun toString(): String = StringBuilder(CAPACITY)
        .append("Device Type: ").append(type()).append('\n')
        .append("Device Name: ").append(model()).append('\n')
        .append("TimeZone: ").append(timeZoneName()).append('\n')
        .append("App Version: ").append(appVersion()).append('\n')
        .toString()

    companion object {
        private const val TYPE_ANDROID = "Android"
        private const val CAPACITY = 100
    }
}
