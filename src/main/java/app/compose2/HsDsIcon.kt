/*
 * Draws an icon from an IconName's drawable resource, tinted by either a design-system color
 * scheme or a Compose Color. The scheme-based function resolves the scheme for the current theme
 * and delegates to the Color-based one, which renders through Material3 Icon.
 */
package app.compose2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.drawableRes
import app.theme.ThemeTokens
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import icons.IconName

/**
 * Shared default scheme for both functions; it is turned into a Color at each call, so the default
 * tint follows LocalTheme.
 */
private val DefaultIconColor: HsDsColorScheme = ThemeTokens.colorScheme.neutral.icon.primary

@Composable
fun HsDsIcon(
    icon: IconName,
    modifier: Modifier = Modifier,
    color: HsDsColorScheme = DefaultIconColor,
    contentDescription: String? = null,
) {
    HsDsIconWithColor(icon, modifier, color.composeColor(), contentDescription)
}

/** Variant of HsDsIcon that takes a Compose Color tint directly */
@Composable
fun HsDsIconWithColor(
    icon: IconName,
    modifier: Modifier = Modifier,
    color: Color = DefaultIconColor.composeColor(),
    contentDescription: String? = null,
) {
    Icon(
        painter = painterResource(icon.drawableRes),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = color,
    )
}
