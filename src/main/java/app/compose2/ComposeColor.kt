/*
 * Converts design-system colors to Compose Color, resolving a scheme for the theme in LocalTheme
 * unless a theme is passed.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.melvinia.mobile.lib.app.hsds.color.HsDsColor
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode

fun HsDsColor.toComposeColor(alpha: Float? = null): Color {
    // A null alpha keeps the color's own alpha instead of calling withAlpha.
    val c = alpha?.let { withAlpha(it) } ?: this
    return Color(c.red, c.green, c.blue, c.alpha)
}

@Composable
fun HsDsColorScheme.composeColor(
    theme: ThemeMode = LocalTheme.current,
    alpha: Float? = null,
): Color {
    return this.forTheme(theme).toComposeColor(alpha)
}
