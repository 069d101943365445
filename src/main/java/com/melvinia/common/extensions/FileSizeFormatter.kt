package com.melvinia.common.extensions

import java.util.Locale

object FileSizeFormatter {
    private val units = listOf("B", "KB", "MB", "GB", "TB")

    /**
     * Bytes stay whole; larger sizes get one decimal, e.g. 1536 bytes in DECIMAL is "1.5 KB".
     */
    fun format(size: Long, unit: FileSize.SizeUnit): String {
        if (size < unit.base) return "$size ${units[0]}"
        var value = size.toDouble()
        var index = 0
        while (value >= unit.base && index < units.lastIndex) {
            value /= unit.base
            index++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[index])
    }
}
