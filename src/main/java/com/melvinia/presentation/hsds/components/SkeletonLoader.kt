package com.melvinia.presentation.hsds.components

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val skeletonColor = Color(0xFFDFE6EB)

/**
 * A placeholder box of the given size whose colour pulses with [transition]; rows that share one
 * transition pulse in step.
 */
fun Modifier.lazySkeletonLoader(
    width: Dp,
    height: Dp,
    transition: InfiniteTransition,
    shape: Shape = RoundedCornerShape(4.dp),
): Modifier = size(width, height).composed {
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "skeleton",
    )
    clip(shape).background(skeletonColor.copy(alpha = alpha))
}

/**
 * The same placeholder without animation, drawn on [modifier].
 */
fun skeletonLoaderModifier(modifier: Modifier = Modifier, shape: Shape): Modifier =
    modifier.clip(shape).background(skeletonColor)

/**
 * The pulsing placeholder filling the modified element, in the given shape.
 */
fun Modifier.lazySkeletonLoaderModifier(transition: InfiniteTransition, shape: Shape): Modifier = composed {
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "skeleton",
    )
    clip(shape).background(skeletonColor.copy(alpha = alpha))
}
