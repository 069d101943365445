/*
 * Shows the composer's tag and scheduled-reply warnings stacked 4dp apart. They sit in an animated
 * container that expands when at least one warning applies and shrinks away when neither does.
 */
package app.compose.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.melvinia.presentation.features.compose.model.ScheduledWarningState

@Composable
fun composerWarnings(
    scheduledWarningState: ScheduledWarningState?,
    shouldShowTagWarning: Boolean
) {
    // A null state with the tag flag false hides the whole block.
    val vis = scheduledWarningState != null || shouldShowTagWarning
    // Entry grows from zero height on a low-bouncy spring, so it overshoots slightly. Exit shrinks
    // to zero on a default tween.
    AnimatedVisibility(
        visible = vis,
        enter = expandVertically(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy
            ),
            initialHeight = { 0 }
        ),
        exit = shrinkVertically(
            animationSpec = tween(),
            targetHeight = { 0 }
        )
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ){
            // Only the warnings that apply are drawn; the block also shows for the scheduled one alone.
            if (shouldShowTagWarning) tagWarning()
            // Called without a null check, because scheduledThreadWarning draws nothing for a null
            // state.
            scheduledThreadWarning(scheduledWarningState)
        }
    }
}
