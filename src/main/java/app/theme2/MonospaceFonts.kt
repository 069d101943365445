/*
 * Wraps the platform's monospace Typeface in a Compose FontFamily, built once on first use and
 * returned by the getter.
 */
package app.theme2

import android.graphics.Typeface

object MonospaceFonts {

    private val monospaceFamily: androidx.compose.ui.text.font.FontFamily =
        androidx.compose.ui.text.font.FontFamily(
            Typeface.MONOSPACE
        )

    fun getMonospaceFamily(): androidx.compose.ui.text.font.FontFamily {
        return monospaceFamily
    }
}
