/*
 * Draws one swipe action button: a full-height rounded container whose background animates between
 * the state's idle and activated colors, holding a centered icon above a one-line title. The alpha
 * argument fades only the icon and title. The title is drawn only when it fits, so a narrow button
 * shows just its icon. Taps go to onClick without a ripple.
 */
package app.calvalio.list

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose2.HsDsIconWithColor
import app.compose2.HsDsText as HsDsTextWithTheme
import app.compose2.toComposeColor
import app.typography.Typography2
import androidx.compose.foundation.layout.fillMaxHeight
import com.melvinia.presentation.hsds.extensions.onClickNoRipple

/**
 * Flipping activated retargets the color animation, which tweens over 300 ms from the color
 * currently shown, so toggling mid-animation turns back smoothly.
 */
@Composable
fun SwipeableAction(
    modifier: Modifier,
    state: SwipeableActionState,
    alpha: Float,
    activated: Boolean,
    onClick: () -> Unit
) {
    // Animating the container background color
    val buttonBackground by animateColorAsState(
        targetValue = if (activated) state.activatedContainerColor.toComposeColor()
        else state.containerColor.toComposeColor(),
        animationSpec = tween(durationMillis = 300)
    )

    // The caller's modifier is chained last, so it adds to the click handling, clip and background
    // rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .onClickNoRipple(onClick = onClick)
            .clip(RoundedCornerShape(16.dp))
            .background(color = buttonBackground)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // Alpha sits on this inner box, so fading dims the content while the colored container
        // behind it stays fully opaque.
        Box(
            modifier = Modifier
                .alpha(alpha)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HsDsIconWithColor(
                    modifier = Modifier.size(24.dp),
                    icon = state.icon,
                    color = state.contentColor.toComposeColor()
                )
                // Starts false, so the title stays hidden until onTextLayout has measured it.
                val isVisible = remember { mutableStateOf(false) }
                // With overflow Visible, hasVisualOverflow still reports a line wider than the
                // space given: a title needing 90 dp in a 72 dp-wide button sets isVisible to
                // false, leaving only the icon.
                HsDsTextWithTheme(
                    // The title is only drawn when it fits without overflowing
                    modifier = Modifier.drawWithContent {
                        // Skipping drawContent keeps the text's measured size, so the column's
                        // layout does not shift when the title is hidden.
                        if (isVisible.value) {
                            drawContent()
                        }
                    },
                    text = stringResource(state.title),
                    typography = Typography2.bodyMedium,
                    color = state.contentColor.toComposeColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Visible,
                    onTextLayout = {
                        isVisible.value = !it.hasVisualOverflow
                    }
                )
            }
        }
    }
}
