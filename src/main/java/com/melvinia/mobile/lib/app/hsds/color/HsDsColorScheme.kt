/*
 * Pairs light and dark colors; omitting dark reuses light, so forTheme returns light for both.
 */
package com.melvinia.mobile.lib.app.hsds.color

data class HsDsColorScheme(
    val light: HsDsColor,
    val dark: HsDsColor = light,
) {
    fun forTheme(theme: ThemeMode) =
        when (theme) {
            ThemeMode.Light -> light
            ThemeMode.Dark -> dark
        }
}
