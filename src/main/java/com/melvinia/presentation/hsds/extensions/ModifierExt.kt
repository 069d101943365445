package com.melvinia.presentation.hsds.extensions

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Unit key never restarts the handler; TapDetector is a stateless singleton.
 */
fun Modifier.detectTaps(): Modifier = pointerInput(key1 = Unit, block = TapDetector)

@Suppress("ktlint:standard:dot-receiver-one-line-indent")
fun Modifier.evenlyDistributedShadow(blurRadius: Dp, color: Color, cornerRadius: Dp): Modifier {
    // At 1dp or less the modifier comes back unchanged. BlurMaskFilter rejects a radius of zero or
    // below.
    return if (blurRadius > 1.dp) {
        this.drawBehind {
            drawIntoCanvas { canvas ->
                val paint = Paint()
                // Compose Paint has no mask filter, so blur and color go on the wrapped framework
                // paint that drawRoundRect uses.
                val frameworkPaint = paint.asFrameworkPaint()
                val blurRadiusPx = blurRadius.toPx()
                val cornerRadiusPx = cornerRadius.toPx()
                frameworkPaint.maskFilter = BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL)
                frameworkPaint.color = color.toArgb()
                // Fills the full node bounds behind content; the NORMAL blur spreads equally past
                // every edge.
                canvas.drawRoundRect(
                    0f,
                    0f,
                    size.width,
                    size.height,
                    cornerRadiusPx,
                    cornerRadiusPx,
                    paint,
                )
            }
        }
    } else {
        this
    }
}

/**
 * Modifier that detects when a pointer is pressed or released, then invokes [onPressChanged] and
 * applies a transformation defined by [layerBlock].
 *
 * It uses a single pointerInput pass to await either:
 * - the first down event (even if already consumed) while not pressed, invoking [onPressChanged] with true.
 * - the first up or cancellation event while pressed, invoking [onPressChanged] with false.
 *
 * The [layerBlock] is applied to a [graphicsLayer] to allow custom transformations
 * (e.g., scaling, translation, alpha changes) based on the current [pressed] state.
 *
 * @param pressed Indicates whether the button is currently pressed.
 * @param onPressChanged Callback invoked when the pressed state changes:
 *   - `true` on down.
 *   - `false` on up or cancellation.
 * @param layerBlock A lambda that receives a [GraphicsLayerScope] to configure transformations
 *   (e.g., scaling, translation) that update when [pressed] changes.
 * @return A [Modifier] with pressable and animated behavior.
 */
private fun Modifier.graphicsLayerClickModifier(
    pressed: Boolean,
    onPressChanged: (pressed: Boolean) -> Unit,
    layerBlock: GraphicsLayerScope.() -> Unit,
): Modifier = graphicsLayer(layerBlock).pointerInput(pressed) {
    // Keyed on pressed, so each state change restarts this block, which waits only for the next
    // transition.
    awaitPointerEventScope {
        if (pressed) {
            waitForUpOrCancellation()

            onPressChanged(false)
        } else {
            // Still sees the down when a clickable on the same element has consumed it first.
            awaitFirstDown(requireUnconsumed = false)

            onPressChanged(true)
        }
    }
}


fun Modifier.onClickNoRipple(
    enabled: Boolean = true,
    onClick: () -> Unit,
) = composed {
    // Remembered so the source survives recomposition; indication = null removes the ripple.
    val interactionSource = remember { MutableInteractionSource() }

    return@composed clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}

fun Modifier.scaleClick(
    scale: Float = 0.95f,
) = composed {
    // Drives both the animation target and the pointerInput restart key.
    var pressed by remember { mutableStateOf(false) }

    // Animates between 1f and scale; the 0.95f default shrinks by 5% while pressed.
    val pressScale = animateFloatAsState(
        targetValue = if (pressed) scale else 1f,
    )

    // Scale is read inside layerBlock, so animation frames update the layer without recomposing.
    return@composed graphicsLayerClickModifier(
        pressed = pressed,
        onPressChanged = { pressed = it },
        layerBlock = {
            scaleX = pressScale.value
            scaleY = pressScale.value
        },
    )
}
