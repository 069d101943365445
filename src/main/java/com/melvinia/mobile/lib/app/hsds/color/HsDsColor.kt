package com.melvinia.mobile.lib.app.hsds.color

data class HsDsColor(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int,
) {
    /**
     * Alpha is clamped to 0..1 and then truncated, so 0.5 becomes 127, not 128.
     */
    fun withAlpha(alpha: Float): HsDsColor = copy(alpha = (alpha.coerceIn(0f, 1f) * 255).toInt())

    companion object {
        // Eight digits are read as AARRGGBB, so "#80FF0000" gives alpha 128 and red 255. Empty or
        // non-hex input throws NumberFormatException.
        fun fromHex(hex: String): HsDsColor {
            val removePrefixes =
                hex
                    .removePrefix("#")
                    .removePrefix("0x")
            val hexValue = removePrefixes.toLong(16)
            // Check if the hex value has an alpha component
            val hasAlpha = removePrefixes.length > 7
            // Extract alpha value from the hex value, default to 255 if not present
            val alpha = if (hasAlpha) hexValue.shr(24).and(0xFF).toInt() else 255
            // Extract red value from the hex value
            val red = hexValue.shr(16).and(0xFF).toInt()
            // Extract green value from the hex value
            val green = hexValue.shr(8).and(0xFF).toInt()
            // Extract blue value from the hex value
            val blue = hexValue.and(0xFF).toInt()
            return HsDsColor(
                red = red,
                green = green,
                blue = blue,
                alpha = alpha,
            )
        }
    }
}
