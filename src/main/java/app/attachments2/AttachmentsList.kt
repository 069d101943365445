/*
 * Draws the compose screen's attachment rows and turns taps on them into ComposeAction events
 * passed up through interpretAction. AttachmentsList keys each row by attachment id and gives it
 * open and delete callbacks. AttachmentListItem holds the row's saved visibility flag and one
 * color transition. AttachmentContentEntry and AttachmentLoadingEntry both read the status's
 * inFlight flag, so a busy row shows a progress bar instead of the delete button. A delete hides
 * the row at once and sends the action 200 ms later, so the exit animation plays while the action
 * waits.
 */
package app.attachments2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.HsDsIconWithColor
import app.compose2.HsDsText
import app.compose2.composeColor
import app.theme.ThemeTokens
import com.melvinia.presentation.features.compose.ComposeAction
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.melvinia.android.R

/**
 * Renders a list of [AttachmentUi] items followed by a divider.
 *
 * Each row is a clickable outlined card combining:
 *   - media-type icon + filename + size
 *   - trailing delete IconButton, shown only while the row is not in flight
 *   - a [LinearProgressIndicator] at the bottom of the card while the row is in flight
 *   - border and text colors that animate to the error colors when the attachment
 *     is flagged as a virus
 *   - an [AnimatedVisibility] scale + fade exit when the row is deleted
 */
@Composable
fun AttachmentsList(
    attachments: List<AttachmentUi>,
    interpretAction: (ComposeAction) -> Unit,
) {
    // An empty list draws nothing at all, not even the divider.
    if (attachments.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Keying by id ties each row's remembered state (visibility flag, transition,
            // coroutine scope) to the attachment rather than its position, so removing one row
            // does not pass its hidden state to the row that moves into its slot.
            attachments.forEach { attachment ->
                key(attachment.id) {
                    AttachmentListItem(
                        ui = attachment,
                        onDelete = {
                            interpretAction(ComposeAction.AttachmentAction.AttachmentDeleted(attachment.id))
                        },
                        onOpen = {
                            interpretAction(ComposeAction.AttachmentAction.AttachmentClicked(attachment.id, attachment.filename))
                        },
                    )
                }
            }
            // The divider sits inside the Column, so it follows the last row with the same 8 dp
            // spacing and moves with the size animation.
            HorizontalDivider(
                modifier = Modifier,
                thickness = 0.5.dp,
                color = ThemeTokens.colorScheme.neutral.border.base.composeColor(),
            )
        }
    }
}

@Composable
private fun AttachmentListItem(
    ui: AttachmentUi,
    onDelete: () -> Unit,
    onOpen: () -> Unit,
) {
    // Used only for the delayed delete below; it is cancelled when this row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Saved across state restoration and starting true; only the delete button sets it, and
    // nothing here sets it back to true.
    var isVisible by rememberSaveable { mutableStateOf(true) }
    // Keyed on Unit, so the check runs once each time the row enters composition, not on every
    // status change.
    LaunchedEffect(Unit) {
        // A row restored already hidden lost its pending delete with the old composition, unless
        // that delete was already sent and is still running.
        if (!isVisible && (ui.status as? AttachmentStatus.Deleting)?.inFlight != true) onDelete()
    }
    // Only the Virus status counts as failed; every other status keeps the neutral colors.
    val hasFailed = ui.status is AttachmentStatus.Virus

    // One transition drives all three colors, so they animate together whenever hasFailed flips.
    val failureTransition = updateTransition(hasFailed, label = null)

    // Despite its name, this value is the card's border stroke color: error emphasis when failed,
    // neutral border otherwise.
    val backgroundColor by failureTransition.animateColor(
        label = "ColorAnimation",
    ) { targetState ->
        val color = if (targetState) {
            ThemeTokens.colorScheme.error.emphasis.base
        } else {
            ThemeTokens.colorScheme.neutral.border.base
        }
        color.composeColor()
    }

    // This value is passed as titleColor, so it colors the media icon, the filename and the trash
    // icon.
    val borderColor by failureTransition.animateColor(
        label = "ColorAnimation",
    ) { targetState ->
        val color = if (targetState) {
            ThemeTokens.colorScheme.error.surface.base
        } else {
            ThemeTokens.colorScheme.neutral.text.strong
        }
        color.composeColor()
    }

    // This value is passed as subtitlePreview and colors only the size text; its failed color
    // equals the one above, so name and size turn the same color on a virus.
    val titleColor by failureTransition.animateColor(
        label = "ColorAnimation",
    ) { targetState ->
        val color = if (targetState) {
            ThemeTokens.colorScheme.error.surface.base
        } else {
            ThemeTokens.colorScheme.neutral.text.subtle
        }
        color.composeColor()
    }

    // While visible turns false, the row stays in layout for the scale and fade exit and is
    // removed only after the animation ends.
    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        exit = scaleOut(targetScale = 0.95f) + fadeOut(tween(200)),
    ) {
        // A row in flight ignores clicks; the disabled container color equals the normal one, so
        // the background does not change while it is busy.
        OutlinedCard(
            onClick = onOpen,
            modifier = Modifier.fillMaxWidth(),
            enabled = !ui.status.inFlight,
            shape = cardShape,
            colors = CardDefaults.outlinedCardColors(
                containerColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
                disabledContainerColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
            ),
            border = BorderStroke(1.dp, backgroundColor),
        ) {
            // The Box lets the progress bar be aligned to the bottom edge over the row content.
            Box(modifier = Modifier) {
                AttachmentContentEntry(
                    ui = ui,
                    titleColor = borderColor,
                    subtitlePreview = titleColor,
                    onDelete = {
                        // Let the exit animation play before the row is removed
                        isVisible = false
                        coroutineScope.launch {
                            // This delay matches the 200 ms fadeOut in the exit transition, so the
                            // row finishes animating before the delete action is sent. If one
                            // duration changes, change the other too. The coroutine belongs to
                            // this row's composition; a row restored hidden sends the delete when
                            // it is composed again.
                            delay(200)
                            onDelete()
                        }
                    },
                )

                // Composed after the content, so the bar is drawn over the bottom of the row.
                AttachmentLoadingEntry(
                    isLoading = ui.status.inFlight,
                )
            }
        }
    }
}

@Composable
private fun AttachmentContentEntry(
    ui: AttachmentUi,
    titleColor: Color,
    subtitlePreview: Color,
    onDelete: () -> Unit,
) {
    // Start padding of 16 dp and end padding of 12 dp are not equal; the end sits beside the icon
    // button.
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 12.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        HsDsIconWithColor(
            icon = ui.getMediaIcon(),
            contentDescription = stringResource(R.string.cd_compose_attachment_type_image_view_descriptor, ui.filename),
            color = titleColor,
        )

        // Weight 1 gives the title all width left after the icon and the button, so a long
        // filename cannot push the delete button out of the row.
        AttachmentTitle(
            name = ui.filename,
            size = ui.getFormattedSize(),
            nameColor = titleColor,
            sizeColor = subtitlePreview,
            modifier = Modifier
                .weight(1.0f),
        )

        // With no delete button and a disabled card, a row in flight offers no action at all.
        if (!ui.status.inFlight) {
            IconButton(
                onClick = onDelete,
            ) {
                HsDsIconWithColor(
                    icon = ThemeTokens.typeScale.trash,
                    contentDescription = stringResource(R.string.cd_compose_attachment_delete_image_view_descriptor, ui.filename),
                    color = titleColor,
                )
            }
        }
    }
}

/**
 * The BoxScope receiver is what makes align available to the progress bar.
 */
@Suppress("MagicNumber")
@Composable
private fun BoxScope.AttachmentLoadingEntry(
    isLoading: Boolean,
) {
    // No progress value is passed, so the bar is indeterminate; when not loading nothing is drawn
    // and the row keeps its height.
    if (isLoading) {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            color = ThemeTokens.colorScheme.primary.surface.base.composeColor(),
            trackColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
            strokeCap = StrokeCap.Square,
        )
    }
}

/**
 * Filename + size stack.
 */
@Composable
private fun AttachmentTitle(
    name: String,
    size: String,
    nameColor: Color,
    sizeColor: Color,
    modifier: Modifier = Modifier,
) {
    // The 12 dp vertical padding on this stack sets the row's height, since the icon and button
    // are centered against it.
    Column(
        modifier = modifier.padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HsDsText(
            text = name,
            typography = ThemeTokens.shapeTokens.body,
            color = nameColor,
        )
        HsDsText(
            text = size,
            typography = ThemeTokens.shapeTokens.body,
            color = sizeColor,
        )
    }
}

/**
 * Shared by every card and built once at file level, not on each recomposition.
 */
private val cardShape = RoundedCornerShape(8.dp)
