/*
 * Provides the active ThemeMode to descendant composables through LocalTheme, which falls back to
 * Light outside any HsDsTheme.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode

private fun defaultTheme(): ThemeMode = ThemeMode.Light

/**
 * Because this local is static, changing the theme recomposes all content under the provider.
 */
val LocalTheme = staticCompositionLocalOf { defaultTheme() }

@Composable
fun HsDsTheme(
    theme: ThemeMode,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalTheme provides theme, content)
}
