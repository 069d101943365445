/*
 * Wraps an icon's composable content with its size and spacing, and can only be built through two
 * factories. One factory draws a drawable resource with Image, and the other draws a named vector
 * with HsDsIcon and a tint. Each content lambda applies the same size it stores, so the drawn icon
 * always matches the size field.
 */
package app.quanevia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.HsDsIcon
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import app.theme.ThemeTokens
import icons.IconName

/**
 * The private constructor keeps size and content from being passed separately; spacing is stored
 * but neither factory's content applies it.
 */
data class QuaneViaIcon private constructor(
    val spacing: Dp,
    val size: Dp,
    val content: @Composable () -> Unit,
) {

    companion object {

        fun drawableIcon(
            @DrawableRes icon: Int,
            size: Dp = 60.dp,
            spacing: Dp = 24.dp,
            @StringRes contentDescription: Int? = null,
        ) = QuaneViaIcon(
            size = size,
            spacing = spacing,
            content = {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = contentDescription?.let {
                        // Resolved during composition; a null id passes no description, so the
                        // image is announced without one.
                        stringResource(it)
                    },
                    modifier = Modifier.size(size)
                )
            }
        )

        /**
         * The tint default reads ThemeTokens when vectorIcon is called, not later when the content
         * composes.
         */
        fun vectorIcon(
            icon: IconName,
            size: Dp = 32.dp,
            spacing: Dp = 12.dp,
            @StringRes contentDescription: Int? = null,
            tint: HsDsColorScheme = ThemeTokens.colorScheme.palette.quaneVia.icon,
        ) = QuaneViaIcon(
            size = size,
            spacing = spacing,
            content = {
                HsDsIcon(
                    icon = icon,
                    color = tint,
                    modifier = Modifier.size(size),
                    contentDescription = contentDescription?.let { stringResource(it) },
                )
            }
        )
    }
}
