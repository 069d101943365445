/*
 * Draws an alert dot that animates in and out with a Boolean transition. When the state is true,
 * two centered circles grow in: an outer circle in the neutral surface color and an inner dot in
 * the given color. When the state is false, both shrink to zero. Both sizes are read in
 * composition, so each animation frame recomposes the circles.
 */
package com.melvinia.presentation.hsds.components.status

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.composeColor
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import app.theme.ThemeTokens

@Composable
@Suppress("ParameterWrapping", "MaxLineLength", "MagicNumber")
fun HsDsAlertDot(
    modifier: Modifier,
    showAlertDotTransition: Transition<Boolean>,
    dotSize: Dp = 8.dp,
    dotInset: Dp = 2.dp,
    color: HsDsColorScheme = ThemeTokens.colorScheme.error.fill.primary,
) {
    // The outer circle targets dotSize + dotInset, which is 10dp with the defaults, and tweens
    // both ways.
    val dotSizeDp: State<Dp> = showAlertDotTransition.animateDp(
        transitionSpec = { tween() },
        label = "DpAnimation",
    ) { state -> if (state) dotSize + dotInset else 0.dp }

    // The inner dot tweens in, but on hide it uses a medium-bouncy spring, so it settles with a
    // bounce.
    val dotInsetDp: State<Dp> = showAlertDotTransition.animateDp(
        transitionSpec = {
            if (targetState) {
                tween()
            } else {
                spring(dampingRatio = Spring.DampingRatioMediumBouncy)
            }
        },
        label = "DpAnimation",
    ) { state -> if (state) dotSize else 0.dp }

    // The box stays at the full size even when both circles are zero, so the layout never shifts.
    Box(
        modifier = modifier
            .size(dotSize + dotInset),
        contentAlignment = Alignment.Center,
    ) {
        // The outer circle is drawn first so the inner dot paints over it. With the defaults, the
        // 10dp circle leaves a 1dp surface-colored edge around the 8dp dot.
        AlertCircle(
            size = dotSizeDp.getDotSize(),
            color = ThemeTokens.colorScheme.neutral.surface.base,
        )

        AlertCircle(
            size = dotInsetDp.getDotInset(),
            color = color,
        )
    }
}

@Suppress("MagicNumber")
@Composable
private fun AlertCircle(
    size: Dp,
    color: HsDsColorScheme,
) {
    Box(
        modifier = Modifier
            .background(
                color = color.composeColor(),
                shape = CircleShape,
            )
            .size(size),
    )
}

private fun State<Dp>.getDotSize(): Dp =
    value

private fun State<Dp>.getDotInset(): Dp =
    value
