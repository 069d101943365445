/*
 * Renders a scrollable modal dialog for picking a scheduled date and time, switching between a
 * quick-options view and a custom picker view. DateTimeDialog keeps the current view kind in
 * saveable state and keys both the header and the body on it through AnimatedContent, so the title
 * and content change together. The preferences section always shows below the body, the caller's
 * extra content shows only in the quick view, and the footer buttons show only in the custom view.
 * Every user choice is passed out through the single action callback, and the row helpers build
 * the rippled, clickable option rows with a label that reports when it wraps.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dialog.DialogFooterButtons
import dialog.MelviNiaDialogTitle
import dialog.MelviNiaScrollingDialog
import kotlinx.coroutines.launch
import net.melvinia.android.R

/**
 * The offset lambda returns the full width, so incoming content starts one width to the right and
 * slides to its place while fading in over 300 ms.
 */
private val slideInTransition =
  slideInHorizontally(tween(300)) { it } + fadeIn(tween(300))
/**
 * The offset lambda returns 0, so outgoing content does not move sideways and only fades out while
 * the new content slides in over it.
 */
private val slideOutTransition =
  slideOutHorizontally(tween(300)) { 0 } + fadeOut(tween(300))
/**
 * The header and the body both use this transform, so the title and the content animate in step
 * when the view changes.
 */
private val contentTransform = slideInTransition togetherWith slideOutTransition

/**
 * The fade takes 150 ms, half of the 300 ms shrink, so the content is already invisible before its
 * height finishes collapsing.
 */
private val collapseExitTransition = fadeOut(tween(150)) + shrinkVertically(tween(300))
/**
 * Grows from the top edge, so the footer unfolds downward beneath the content.
 */
private val expandEnterTransition = expandVertically(tween(300), Alignment.Top) + fadeIn(tween(300))

/**
 * A scrollable modal dialog designed to handle a scheduled date and time.
 *
 * @param state the [DateTimeDialogState] containing the data for the scheduled date and options/dialog visibility.
 * @param colors all of colors used throughout the component.
 * @param onDismissRequest invoked when the user requests the dialog to be dismissed.
 * @param content (optional) composable content to be rendered in the Quick Options view of the dialog.
 */
@Composable
public fun DateTimeDialog(
    state: DateTimeDialogState,
    contentParams: DateTimeDialogContentParams,
    handleDateTimeDialogAction: (DateTimeDialogAction) -> Unit,
    onDismissRequest: () -> Unit,
    colors: DateTimeDialogColors = DateTimeDialogDefaults.colors(),
    content: (@Composable () -> Unit)? = null,
) {
  // The scroll state is hoisted to this level so the quick view's switch to the custom view can
  // reset the scroll position.
  val scrollState = rememberScrollState()
  val coroutineScope = rememberCoroutineScope()

  // The dialog starts in the quick-options view, and rememberSaveable keeps the chosen view across
  // configuration changes.
  var viewState by rememberSaveable {
    mutableStateOf(DateTimeDialogOptionKind.QUICK_OPTIONS)
  }

  MelviNiaScrollingDialog(
    visible = state.isVisible,
    onDismissRequest = onDismissRequest,
    scrollState = scrollState,
    dialogContent = {
      AnimatedContent(
        targetState = viewState,
        transitionSpec = { contentTransform },
        label = "Animated DateTimeDialog content"
      ) { target ->
        when (target) {
          DateTimeDialogOptionKind.QUICK_OPTIONS -> {
            // Opening the custom view first launches a scroll back to the top, because scrollTo is
            // a suspend function, and then switches the view. The scroll is not awaited, so it
            // runs alongside the transition.
            DateTimeDialogQuickOptionsView(
              state = state,
              colors = colors,
              handleQuickDateTimeOptionConfirmed = handleDateTimeDialogAction,
              handleShowCustomOptionDateTime = {
                coroutineScope.launch { scrollState.scrollTo(0) }
                viewState = DateTimeDialogOptionKind.CUSTOM_OPTION
              },
            )
          }
          DateTimeDialogOptionKind.CUSTOM_OPTION -> {
            DateTimeDialogCustomOptionView(state, colors, handleDateTimeDialogAction)
          }
        }
      }

      HorizontalDivider(
        Modifier
          .fillMaxWidth()
          .padding(horizontal = 24.dp, vertical = 10.dp)
      )

      DateTimeDialogPreferencesView(state, colors, handleDateTimeDialogAction)

      AnimatedVisibility(
        visible = viewState == DateTimeDialogOptionKind.QUICK_OPTIONS && content != null,
        exit = collapseExitTransition
      ) {
        // A safe call is still needed because the visibility check does not narrow the nullable
        // lambda type inside this scope.
        content?.invoke()
      }

      if (viewState == DateTimeDialogOptionKind.QUICK_OPTIONS) {
        // Adds bottom spacing only in the quick view, which has no footer buttons below it.
        Spacer(Modifier.height(20.dp))
      }
    },
    header = {
      AnimatedContent(
        targetState = viewState,
        transitionSpec = { contentTransform },
        label = "Animated DateTimeDialog title"
      ) { target ->
        when (target) {
          DateTimeDialogOptionKind.QUICK_OPTIONS -> {
            MelviNiaDialogTitle(
              title = contentParams.title,
              iconRes = contentParams.titleIconDrawableRes,
              iconTint = colors.titleColor
            )
          }

          // The custom view always shows a fixed title from resources without an icon, whatever
          // title the caller passes in contentParams.
          DateTimeDialogOptionKind.CUSTOM_OPTION -> {
            MelviNiaDialogTitle(
              title = stringResource(R.string.pick_date_time)
            )
          }
        }
      }
    },
    footer = {
      AnimatedVisibility(
        visible = viewState == DateTimeDialogOptionKind.CUSTOM_OPTION,
        enter = expandEnterTransition,
        label = "Animated Footer Buttons"
      ) {
        // Confirm and dismiss buttons appear only in the custom view, so a quick option is
        // reported through the action callback with no confirmation step.
        DialogFooterButtons(
          primary = contentParams.confirmationButtonProperties,
          secondary = contentParams.dismissalButtonProperties
        )
      }
    },
  )
}

/**
 * Lays out a full-width clickable row with the label and value spaced 10 dp apart. The label takes
 * all remaining width, which pushes the value to the end. With hideLabel set, the row shows only
 * the value.
 */
@Composable
internal fun DateTimeOptionRow(
  label: String,
  rippleColor: Color,
  value: @Composable () -> Unit,
  onOptionSelected: () -> Unit,
  hideLabel: Boolean = false,
  onLabelMultiline: () -> Unit = {},
) {
  Row(
    modifier = Modifier.clickableDateTimeRow(rippleColor, onOptionSelected),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(10.dp)
  ) {
    if (!hideLabel) {
      LabelText(label, onLabelMultiline)
    }
    value()
  }
}

@Composable
private fun RowScope.LabelText(
  label: String,
  onLabelMultiline: () -> Unit,
) {
  // The 1f weight gives the label whatever width the value leaves, so a long label wraps instead
  // of pushing the value off the row.
  Text(
    text = label,
    modifier = Modifier.weight(1f),
    color = MaterialTheme.colorScheme.onBackground,
    fontSize = 16.sp,
    fontWeight = FontWeight.W700,
    // Reports when the label wraps onto more than one line
    onTextLayout = {
      if (it.lineCount > 1) onLabelMultiline()
    }
  )
}

/**
 * Modifier order matters here. The outer 8 dp padding sits outside the clip, so the ripple is
 * inset from the edges. The clip comes before clickable so the ripple has rounded corners. The
 * inner 16 dp padding lies inside the clickable area, so the touch target extends around the
 * content.
 */
internal fun Modifier.clickableDateTimeRow(
  rippleColor: Color,
  onClick: () -> Unit
) = composed {
  // composed lets each row remember its own interaction source for its ripple.
  val interactionSource = remember { MutableInteractionSource() }
  this
    .padding(horizontal = 8.dp)
    .clip(RoundedCornerShape(4.dp))
    .clickable(
      interactionSource = interactionSource,
      indication = ripple(color = rippleColor),
      onClick = onClick
    )
    .padding(horizontal = 16.dp, vertical = 16.dp)
    .fillMaxWidth()
}
