/*
 * Shows snackbar host entries as custom toasts: HsDsToast draws only entries whose visuals are
 * ToastVisuals and passes that entry's performAction and dismiss into ToastView. ToastView wraps a
 * Snackbar in a horizontal SwipeToDismissBox and a vertical anchored drag, and either gesture ends
 * by calling onDismiss. The toast fades as the horizontal swipe progresses. The message is parsed
 * as HTML and cut to two lines, with an optional leading icon and an optional action button.
 */
package com.melvinia.presentation.hsds.components.toast

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.localColors
import com.melvinia.presentation.hsds.extensions.toPixels
import app.compose2.HsDsText
import app.compose2.composeColor
import app.theme.ThemeTokens

@Composable
public fun HsDsToast(modifier: Modifier = Modifier, state: SnackbarHostState) {
    // An entry whose visuals are not ToastVisuals gets a null result from the safe cast, so
    // nothing is drawn for it.
    SnackbarHost(
        hostState = state,
        modifier = modifier,
        snackbar = { data ->
            (data.visuals as? ToastVisuals)?.let { visuals ->
                ToastView(
                    toastVisuals = visuals,
                    actionCallback = { data.performAction() },
                    onDismiss = { data.dismiss() },
                )
            }
        },
    )
}

/**
 * One shape is used for the snackbar container and to clip the action's ripple, so the ripple
 * follows the same rounded corners.
 */
private val toastShape: RoundedCornerShape = RoundedCornerShape(12.dp)

@Composable
private fun ToastActionText(text: String, onClick: () -> Unit) {
    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The same token color tints both the ripple and the action text.
    val rippleColor = ThemeTokens.colorScheme.palette.toast.text
    // Padding comes after clip and clickable, so the clickable, rippling area reaches 8dp past the
    // text on every side.
    val clickableModifier = Modifier
        .clip(shape = toastShape)
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(color = rippleColor.composeColor()),
            onClick = onClick,
        )
        .padding(8.dp)
    HsDsText(text, ThemeTokens.shapeTokens.action, clickableModifier, rippleColor)
}

@Composable
private fun ToastText(text: AnnotatedString) {
    // Messages longer than two lines end with an ellipsis.
    Text(
        text = text,
        color = ThemeTokens.colorScheme.palette.toast.text.composeColor(),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
private fun ToastView(toastVisuals: ToastVisuals, actionCallback: () -> Unit, onDismiss: () -> Unit) {
    // The distance, in the units toPixels returns, at which the Dismissed anchor sits below the
    // resting position.
    val swipeThreshold = 300.dp.toPixels()

    val dismissState = rememberSwipeToDismissBoxState(
        initialValue = SwipeToDismissBoxValue.Settled,
        confirmValueChange = {
            when (it) {
                // Either horizontal direction dismisses; the lambda always returns true, so every
                // change is accepted and the box moves off screen.
                SwipeToDismissBoxValue.StartToEnd, SwipeToDismissBoxValue.EndToStart -> {
                    onDismiss()
                }
                SwipeToDismissBoxValue.Settled -> Unit
            }
            true
        },
    )

    // Dragging the toast down to the second anchor dismisses it.
    val anchors = DraggableAnchors {
        // Offset 0 is the toast's laid-out position, and positive offsets move it down.
        ToastState.Showing at 0.toFloat()
        ToastState.Dismissed at swipeThreshold
    }

    val draggableState = remember {
        // With no remember keys, the anchors from the first composition are kept. A release more
        // than 10 pixels from the start position, or a fling faster than 10 pixels per second,
        // moves the toast to the other anchor.
        AnchoredDraggableState(
            initialValue = ToastState.Showing,
            anchors = anchors,
            positionalThreshold = { 10f },
            velocityThreshold = { 10f },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
        )
    }

    // Fade the toast out while it is being swiped sideways.
    val toastAlpha = if (dismissState.targetValue == SwipeToDismissBoxValue.Settled) {
        // For example, a swipe that will snap back with progress 0.3 gives alpha 0.7. Progress 1f
        // in the settled case means no swipe is under way, so alpha stays 1.
        if (dismissState.progress != 1f) 1f - dismissState.progress else 1f
    } else {
        // While the target is a swiped-off value, a progress of 0.4 gives alpha 0.6.
        1f - dismissState.progress
    }

    // The effect reruns when either state changes, but it only dismisses when the vertical drag
    // has settled on Dismissed.
    LaunchedEffect(draggableState.settledValue, dismissState.currentValue) {
        if (draggableState.settledValue === ToastState.Dismissed) {
            onDismiss.invoke()
        }
    }

    // The background is empty, so nothing shows behind the toast as it slides away.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
        modifier = Modifier
            .anchoredDraggable(draggableState, Orientation.Vertical)
            .alpha(toastAlpha)
            .offset {
                // Moves the toast down by the current drag offset, with the fraction truncated to
                // whole pixels.
                IntOffset(
                    x = 0,
                    y = draggableState.offset.toInt(),
                )
            },
        content = {
            Snackbar(
                modifier = Modifier.padding(12.dp),
                action = toastVisuals.actionLabel?.let { { ToastActionText(it, actionCallback) } },
                shape = toastShape,
                containerColor = localColors.current.snackBarColor,
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The icon is drawn only when iconRes is set, and it is tinted with
                        // iconColor.
                        toastVisuals.iconRes?.let { iconRes ->
                            Icon(
                                painter = painterResource(id = iconRes),
                                contentDescription = toastVisuals.iconDescription,
                                tint = toastVisuals.iconColor,
                            )
                        }
                        // The message is parsed as HTML, so any markup in it styles the text
                        // instead of being shown.
                        ToastText(AnnotatedString.fromHtml(toastVisuals.message))
                    }
                },
            )
        },
    )
}
