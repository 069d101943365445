/*
 * Builds a themed top app bar on Material3's TopAppBar in two forms: one takes a title string and
 * an icon and builds the title row and navigation button itself, and the other takes composable
 * slots from the caller. Both wrap the bar in TopBarShadowBox, which paints a fading shadow under
 * the bar through drawShadowGradient. Both also fix the bar height and map the colour-scheme
 * tokens to the container, navigation icon and action icon colours. Back and close buttons reuse
 * HsDsNavigationBarButton, and a separate title text reads a string resource.
 */
package com.melvinia.presentation.hsds.components.navigationbar

import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.HsDsIcon
import app.compose2.HsDsText as HsDsTextWithTheme
import app.compose2.composeColor
import app.theme.ThemeTokens
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import com.melvinia.presentation.hsds.extensions.detectTaps
import icons.IconName
import net.melvinia.android.R

/**
 * Passed as expandedHeight to both bar variants, so each is the same height.
 */
private val TopBarHeight = 52.dp
/**
 * The gap placed between the navigation icon and the title text. It is internal, so other code in
 * the module can reuse it.
 */
internal val ItemSpacing = 10.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HsDsNavigationBar(
    title: String,
    backgroundColor: HsDsColorScheme = ThemeTokens.colorScheme.neutral.surface.base,
    contentColor: HsDsColorScheme = ThemeTokens.colorScheme.neutral.text.strong,
    elevation: Dp = 0.dp,
    icon: IconName = ThemeTokens.typeScale.arrowLeft,
    iconDescription: Int = R.string.go_back,
    onNavigationIconClick: () -> Unit,
    actions: @Composable (RowScope.() -> Unit) = {},
) {
    // With the default elevation of 0 dp, the shadow rect has zero height, so no shadow is
    // visible.
    TopBarShadowBox(elevation = elevation) {
        TopAppBar(
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Spacer(modifier = Modifier.width(ItemSpacing)) indents the title away from
                    // the navigation icon by the shared item gap.
                    Spacer(modifier = Modifier.width(ItemSpacing))
                    // Keyed on the title string, the crossfade only animates when the string
                    // changes. Recomposing with an equal title does not fade.
                    Crossfade(targetState = title) {
                        HsDsTextWithTheme(
                            text = it,
                            typography = ThemeTokens.shapeTokens.title,
                            colorScheme = contentColor,
                        )
                    }
                }
            },
            navigationIcon = {
                HsDsNavigationBarButton(
                    hsDsIcon = icon,
                    descriptionRes = iconDescription,
                    onClick = onNavigationIconClick,
                )
            },
            actions = actions,
            expandedHeight = TopBarHeight,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = backgroundColor.composeColor(),
                navigationIconContentColor = contentColor.composeColor(),
                actionIconContentColor = contentColor.composeColor(),
            )
        )
    }
}

/**
 * topAppBarColors here sets no title colour, so a title slot that sets no colour of its own gets
 * Material's default title colour, not contentColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HsDsNavigationBar(
    backgroundColor: HsDsColorScheme = ThemeTokens.colorScheme.neutral.surface.base,
    contentColor: HsDsColorScheme = ThemeTokens.colorScheme.neutral.text.strong,
    elevation: Dp = 0.dp,
    navigationIcon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable (RowScope.() -> Unit) = {},
) {
    TopBarShadowBox(elevation = elevation) {
        TopAppBar(
            title = title,
            navigationIcon = navigationIcon,
            actions = actions,
            expandedHeight = TopBarHeight,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = backgroundColor.composeColor(),
                navigationIconContentColor = contentColor.composeColor(),
                actionIconContentColor = contentColor.composeColor(),
            )
        )
    }
}

@Composable
fun HsDsNavigationBarBackButton(
    onClick: () -> Unit,
    description: Int = R.string.go_back,
) {
    HsDsNavigationBarButton(
        hsDsIcon = ThemeTokens.typeScale.arrowLeft,
        descriptionRes = description,
        onClick = onClick
    )
}

@Composable
fun HsDsNavigationBarButton(
    hsDsIcon: IconName,
    @StringRes descriptionRes: Int,
    onClick: () -> Unit
) {
    // The icon gets its own colour token (neutral strong text), not the bar's contentColor, so a
    // custom contentColor does not recolour buttons built here.
    IconButton(onClick = onClick) {
        HsDsIcon(
            icon = hsDsIcon,
            color = ThemeTokens.colorScheme.neutral.text.strong,
            contentDescription = stringResource(id = descriptionRes),
        )
    }
}

@Composable
fun HsDsNavigationBarCloseButton(onCloseClicked: () -> Unit) {
    HsDsNavigationBarButton(
        hsDsIcon = ThemeTokens.typeScale.cross,
        descriptionRes = R.string.close,
        onClick = onCloseClicked
    )
}

@Composable
fun HsDsNavigationBarTitleText(@StringRes titleRes: Int) {
    // Size and weight are fixed sp values, not theme typography. fillMaxWidth makes the text take
    // the full width the title slot allows.
    Text(
        text = stringResource(id = titleRes),
        modifier = Modifier
            .detectTaps()
            .fillMaxWidth(),
        fontSize = 20.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 24.sp,
    )
}

////////////////////////////////////////////////////////////////////////////////////////////////////
//  Private APIs
////////////////////////////////////////////////////////////////////////////////////////////////////

@Composable
private fun TopBarShadowBox(
    elevation: Dp,
    content: @Composable () -> Unit,
) {
    // drawBehind does not clip, so the shadow drawn below the Box bounds can show unless a parent
    // clips it.
    Box(
        modifier = Modifier
            .drawBehind {
                drawShadowGradient(elevation, this)
            },
        contentAlignment = Alignment.TopStart
    ) {
        content.invoke()
    }
}

// Draws a fading shadow of the given elevation just below the bar's bounds.
private fun drawShadowGradient(
    elevation: Dp,
    scope: DrawScope
) {
    // Converts the elevation to pixels with the scope's density. For example, 4 dp at density 2.5
    // gives 10 px.
    val shadowHeight = with(scope) { elevation.toPx() }
    val colors = listOf(Color.Black.copy(alpha = 0.33f), Color.Transparent)

    // The gradient runs from 33% black at the bar's bottom edge to transparent one shadow height
    // lower. For example, a 130 px bar with a 10 px shadow fades from y 130 to y 140.
    val brush = Brush.verticalGradient(
        colors = colors,
        startY = scope.size.height,
        endY = scope.size.height + shadowHeight,
    )

    // The rect's top is at y = size.height, so the whole shadow lies below the bar and never
    // covers its content.
    scope.drawRect(
        brush = brush,
        topLeft = Offset(
            x = 0f,
            y = scope.size.height,
        ),
        size = Size(
            width = scope.size.width,
            height = shadowHeight,
        ),
    )
}
