/*
 * Builds a list item whose content can be dragged to the right to reveal one or two actions, using
 * Compose's AnchoredDraggableState with three anchors. rememberHsDsSwipeableItemState picks the
 * anchor positions from whether a secondary action exists and from the screen width, and it holds
 * the draggable state. HsDsSwipeableListItem draws the draggable surface and an action row in the
 * strip the surface uncovers. A snapshotFlow of the settled and target anchors feeds a collector
 * that reports whether the item is swiped and fires the primary action on a full swipe. The
 * shadow, border, corners, action alpha and action widths are all derived from the drag progress.
 */
package app.calvalio.list

import android.content.Context
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.melvinia.common.extensions.stringOf
import com.melvinia.presentation.hsds.extensions.toPixels
import com.melvinia.presentation.hsds.extensions.isTablet
import com.melvinia.presentation.hsds.extensions.onClickNoRipple
import com.melvinia.presentation.hsds.extensions.pxToDp
import com.melvinia.presentation.hsds.extensions.evenlyDistributedShadow
import app.theme.ThemeTokens
import app.compose2.composeColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Fully swiped anchor used when a secondary action exists.
 */
private val maxSwipeDistance = 264.dp
/**
 * Half swiped anchor used when a secondary action exists.
 */
private val swipeDistanceWithActions = 200.dp
/**
 * Upper bound of the fully swiped anchor when only a primary action exists.
 */
private val wideSwipeDistance = 240.dp
/**
 * Half swiped anchor used when only a primary action exists.
 */
private val narrowSwipeDistance = 120.dp
/**
 * Start corner radius of the surface once it has moved at all.
 */
private val actionSpacing = 16.dp
/**
 * Largest shadow size; it is reached at a quarter of the way to the half swiped anchor.
 */
private val contentPaddingStep = 10.dp
/**
 * Start padding of the action row and gap between actions; it is also added to the half-screen
 * limit.
 */
private val swipeActionEdgePadding = 8.dp
/**
 * Largest border width; like the shadow, it is reached at a quarter of the progress to the half
 * swiped anchor.
 */
private val borderWidth = 0.5.dp
/**
 * Passed as the shadow color to evenlyDistributedShadow; the Surface border takes its color from
 * the theme instead.
 */
private val borderColor = Color(0x1A000000)

/**
 * draggableState is remembered without keys, so it keeps the anchors and thresholds computed in
 * the first composition. A new key rebuilds only the HsDsSwipeableItemState wrapper, which still
 * holds that same draggableState.
 */
@Composable
fun rememberHsDsSwipeableItemState(
    actions: SwipeableItemActions?,
    key: Any? = null,
    swipeEnabled: Boolean = actions != null,
    onClick: (() -> Unit)? = null
): HsDsSwipeableItemState {
    // We use a different set of anchors if we just have a primary action vs if we
    // have both, primary and secondary.
    val hasSecondaryAction = actions?.secondaryAction != null
    // Example with a primary action only: on a 360dp wide screen the limit is 360/2 + 8 = 188dp,
    // so min(240, 188) gives 188dp; on an 800dp screen the limit is 408dp and 240dp wins.
    val swipeDistance = if (hasSecondaryAction) {
        maxSwipeDistance
    } else {
        // With a primary action only, the swipe distance is 240.dp, but never more than
        // half of the screen width (plus the edge padding).
        minOf(wideSwipeDistance, getSwipeActionHalfScreenDistance())
    }
    // Anchors and thresholds are in pixels, so both distances are converted here.
    val fullySwipedDistancePx = swipeDistance.toPixels()
    // Half swiped anchor: 200dp with a secondary action, 120dp without one.
    val halfSwipedDistancePx = (if (hasSecondaryAction) swipeDistanceWithActions else narrowSwipeDistance).toPixels()

    // All anchors are zero or positive, so a swipe moves the content to the right and uncovers the
    // start side, where ActionRow is aligned.
    val anchors = DraggableAnchors { configureAnchors(halfSwipedDistancePx, fullySwipedDistancePx) }
    val draggableState = remember {
        // The positional threshold is 20% of the half swipe distance. For example, 120dp at a
        // density of 2 is 240px, so the threshold is 48px.
        AnchoredDraggableState(
            initialValue = SwipeAnchor.NotSwiped,
            anchors = anchors,
            positionalThreshold = { halfSwipedDistancePx * 0.2f },
            velocityThreshold = { 50f },
            snapAnimationSpec = spring(dampingRatio = 0.75f),
            decayAnimationSpec = exponentialDecay()
        )
    }
    // Only key decides when the wrapper is rebuilt, so new actions or a new onClick passed with
    // the same key are not picked up.
    return remember(key) {
        HsDsSwipeableItemState(actions, swipeEnabled, draggableState, onClick)
    }
}

/**
 * List item whose [content] can be swiped horizontally to reveal the actions of [swipeState].
 * The item settles at one of the [SwipeAnchor] positions. While [swipeEnabled] is false, the
 * item is moved back to [SwipeAnchor.NotSwiped].
 *
 * Use [rememberHsDsSwipeableItemState] to create the [swipeState].
 */
@Composable
fun HsDsSwipeableListItem(
    swipeEnabled: Boolean,
    swipeState: HsDsSwipeableItemState,
    onSwipe: (isSwiped: Boolean) -> Unit = {},
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val haptic: HapticFeedback = LocalHapticFeedback.current
    val context = LocalContext.current
    // Dragging is turned off on tablets. The actions stay reachable through the accessibility
    // actions.
    val isTabletMode = isTablet(context)
    val swipeActions = swipeState.actions
    // There are two flags. swipeState.swipeEnabled together with tablet mode decides whether
    // dragging is possible. The swipeEnabled parameter drives the reset effect below and the
    // zIndex.
    val isSwipeEnabled = swipeState.swipeEnabled
    val draggableState = swipeState.draggableState

    // Keying on the settled and target anchors reruns the effect each time the anchor changes. So
    // any movement while the parameter is false is animated back to NotSwiped.
    LaunchedEffect(
        swipeEnabled,
        draggableState.settledValue,
        draggableState.targetValue
    ) {
        if (!swipeEnabled) {
            draggableState.animateTo(SwipeAnchor.NotSwiped)
        }
    }

    // Read through State, so the effect, kept running for this draggableState, uses the latest
    // actions and onSwipe passed in.
    val currentOnSwipe = rememberUpdatedState(onSwipe)
    val currentSwipeActions = rememberUpdatedState(swipeActions)
    // Keyed only on draggableState, so the collector keeps running across recompositions. The
    // State holders above give it the current callbacks.
    LaunchedEffect(draggableState) {
        // snapshotFlow emits a new pair whenever the settled or the target anchor changes.
        snapshotFlow { SwipeAnchorPair(draggableState.settledValue, draggableState.targetValue) }
            .collect(
                SwipeAnchorCollector(
                    coroutineScope = this,
                    haptic = haptic,
                    onSwipe = currentOnSwipe,
                    draggableState = draggableState,
                    swipeActions = currentSwipeActions
                )
            )
    }

    // An enabled item is drawn above its siblings, so the shadow of the swiped surface is not
    // hidden by neighbouring items.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .zIndex(if (swipeEnabled) 1f else 0f)
            .semantics { setSwipeAccessibilityActions(swipeActions, context) }
    ) {
        // ItemContent makes the surface draggable and sets its offset; ActionRow reads that same
        // state to size itself.
        ItemContent(
            state = draggableState,
            enabled = isSwipeEnabled && !isTabletMode,
            onClick = swipeState.onClick,
            content = content
        )
        // ActionRow is composed after ItemContent, so it is drawn on top. Its width follows the
        // offset, so it covers only the uncovered strip.
        if (swipeActions != null) {
            ActionRow(
                modifier = Modifier.align(Alignment.CenterStart),
                state = draggableState,
                primary = swipeActions.primaryAction,
                secondary = swipeActions.secondaryAction,
                onAction = { type: SwipeActionType -> onActionClicked(coroutineScope, haptic, swipeActions, draggableState, type) }
            )
        }
    }
}

/**
 * Suspends until the item is back at the NotSwiped anchor.
 */
private suspend fun resetSwipeAfterClick(draggableState: AnchoredDraggableState<SwipeAnchor>) {
    draggableState.animateTo(SwipeAnchor.NotSwiped)
}

/**
 * The reset is launched and returns at once, so haptics and onActionClick run before the animation
 * finishes.
 */
private fun onActionClicked(
    coroutineScope: CoroutineScope,
    haptic: HapticFeedback,
    swipeActions: SwipeableItemActions,
    draggableState: AnchoredDraggableState<SwipeAnchor>,
    actionType: SwipeActionType
) {
    coroutineScope.launch { resetSwipeAfterClick(draggableState) }
    haptic.performHapticFeedback(HapticFeedbackType.Confirm)
    swipeActions.onActionClick(actionType)
}

/**
 * Each action that is present becomes a custom accessibility action labelled with its resolved
 * title. Unlike a tap, it does not reset the swipe or give haptic feedback.
 */
private fun SemanticsPropertyReceiver.setSwipeAccessibilityActions(swipeActions: SwipeableItemActions?, context: Context) {
    customActions = listOfNotNull(
        swipeActions?.primaryAction?.let { it to SwipeActionType.Primary },
        swipeActions?.secondaryAction?.let { it to SwipeActionType.Secondary }
    ).map { (action, actionType) ->
        val description = context.stringOf(action.title)
        CustomAccessibilityAction(description) {
            swipeActions?.onActionClick?.invoke(actionType)
            // Returning true reports the action as handled.
            true
        }
    }
}

@Composable
private fun ItemContent(
    state: AnchoredDraggableState<SwipeAnchor>,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    // Fraction of the way from NotSwiped to HalfSwiped: 0 at rest and 1 at the half anchor.
    val halfAndFullProgress = state.progress(SwipeAnchor.NotSwiped, SwipeAnchor.HalfSwiped)
    // snap() is used in every spec below, so the transition only maps the progress to values and
    // never animates between them.
    val transition = updateTransition(halfAndFullProgress)

    // Shadow elevation of the item, growing as the item is swiped.
    val animatedContentPadding by transition.animateDp(
        label = "DpAnimation",
        transitionSpec = { snap() },
        targetValueByState = { fraction ->
            (contentPaddingStep * fraction * 4).coerceIn(0.dp, contentPaddingStep)
        }
    )

    // Example: at a fraction of 0.1 the border is 0.2dp; from 0.25 upward it stays at 0.5dp.
    val animatedBorderWidth by transition.animateDp(
        label = "DpAnimation",
        transitionSpec = { snap() },
        targetValueByState = { fraction ->
            (borderWidth * fraction * 4).coerceIn(0.dp, borderWidth)
        }
    )

    // The border color becomes fully opaque only when the item reaches the half swiped anchor.
    val animatedBorderColor by transition.animateColor(
        label = "ColorAnimation",
        transitionSpec = { snap() },
        targetValueByState = { fraction ->
            ThemeTokens.colorScheme.neutral.border.base.composeColor().copy(alpha = fraction)
        }
    )

    // The corners jump from 0dp to 16dp as soon as the progress is above zero.
    val animatedCorners by transition.animateDp(
        label = "DpAnimation",
        transitionSpec = { snap() },
        targetValueByState = { state ->
            if (state > 0f) actionSpacing else 0.dp
        }
    )

    // Clicks are attached only when onClick is given. They use no ripple.
    val contentModifier = onClick?.let { Modifier.onClickNoRipple(onClick = it) } ?: Modifier
    // The offset is read inside the lambda, at placement. Only the start corners are rounded,
    // which is the edge next to the revealed actions.
    Surface(
        modifier = Modifier
            .anchoredDraggable(state, Orientation.Horizontal, enabled)
            .offset { state.getAnchoredOffset() }
            .fillMaxWidth()
            .evenlyDistributedShadow(animatedContentPadding, borderColor, animatedCorners)
            .then(contentModifier),
        shape = RoundedCornerShape(topStart = animatedCorners, bottomStart = animatedCorners),
        color = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
        border = BorderStroke(width = animatedBorderWidth, color = animatedBorderColor),
        content = content
    )
}

@Composable
private fun ActionRow(
    state: AnchoredDraggableState<SwipeAnchor>,
    primary: SwipeableActionState,
    secondary: SwipeableActionState?,
    modifier: Modifier = Modifier,
    onAction: (SwipeActionType) -> Unit
) {
    // The raw offset in pixels, read through derivedStateOf.
    val currentOffset by remember { derivedStateOf { state.getCurrentOffset() } }
    val transition = updateTransition(state.progress(SwipeAnchor.NotSwiped, SwipeAnchor.HalfSwiped))
    // The whole row starts to fade in at 10% progress. For example, progress 0.55 gives (0.55 −
    // 0.1) / 0.9 = 0.5. Values below 0.1 are negative and are clamped where they are used.
    val alpha by transition.animateFloat(transitionSpec = { spring() }, label = "Animated alpha for all actions") {
        it.normalizeProgress(0.1f)
    }
    // The action contents fade in only over the last 20% of the progress: 0.9 gives 0.5.
    val contentAlpha by transition.animateFloat(label = "Animated alpha for content within the actions") {
        it.normalizeProgress(0.8f)
    }

    Row(
        modifier = modifier
            .padding(start = swipeActionEdgePadding)
            // The actions fill the space uncovered by the swiped item
            .width(currentOffset.pxToDp() - 16.dp)
            .alpha(alpha.coerceIn(0f, 1f)),
        horizontalArrangement = Arrangement.spacedBy(swipeActionEdgePadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Highlighted while the target is the fully swiped anchor, where the collector fires the
        // primary action.
        SwipeableAction(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            state = primary,
            alpha = contentAlpha.coerceIn(0f, 1f),
            activated = state.targetValue == SwipeAnchor.FullySwiped,
            onClick = { onAction(SwipeActionType.Primary) }
        )
        secondary?.let { action ->
            val halfToFullProgress by remember { derivedStateOf { state.getHalfToFullProgress() } }
            // The secondary action shrinks and fades out while the item moves to the fully swiped anchor
            val visibleFraction = 1 - halfToFullProgress
            // Example: at half-to-full progress 0.5, the visible fraction 0.5 gives alpha 0.75 and
            // weight 0.5 against the primary's 1, so the secondary takes a third of the row. The
            // 0.001 floor keeps the weight above zero, which Row requires.
            Box(modifier = Modifier.alpha(1.5f * visibleFraction).weight(visibleFraction.coerceAtLeast(0.001f))) {
                SwipeableAction(
                    modifier = Modifier.fillMaxSize(),
                    state = action,
                    alpha = contentAlpha.coerceIn(0f, 1f),
                    activated = false,
                    onClick = { onAction(SwipeActionType.Secondary) }
                )
            }
        }
    }
}

/**
 * The current drag offset in pixels, measured from the NotSwiped anchor.
 */
private fun AnchoredDraggableState<SwipeAnchor>.getCurrentOffset() = offset

/**
 * Progress of the swipe between the half swiped and the fully swiped anchors.
 */
private fun AnchoredDraggableState<SwipeAnchor>.getHalfToFullProgress(): Float = progress(SwipeAnchor.HalfSwiped, SwipeAnchor.FullySwiped)

/**
 * Maps the range [min, 1] to [0, 1]. Inputs below min give negative results, which callers clamp.
 */
private fun Float.normalizeProgress(min: Float) = (this - min) / (1 - min)

/**
 * The offset is truncated to whole pixels and kept on the horizontal axis only.
 */
private fun AnchoredDraggableState<SwipeAnchor>.getAnchoredOffset(): IntOffset = IntOffset(offset.toInt(), 0)

/**
 * Positions are pixel offsets from the resting place. Both arguments come from
 * rememberHsDsSwipeableItemState.
 */
private fun DraggableAnchorsConfig<SwipeAnchor>.configureAnchors(halfSwipedPosition: Float, fullySwipedPosition: Float) {
    SwipeAnchor.NotSwiped at 0f
    SwipeAnchor.HalfSwiped at halfSwipedPosition
    SwipeAnchor.FullySwiped at fullySwipedPosition
}

/**
 * Half the screen width in dp plus the edge padding. It caps the full swipe when there is only a
 * primary action.
 */
@Composable
private fun getSwipeActionHalfScreenDistance() = LocalConfiguration.current.screenWidthDp.dp / 2 + swipeActionEdgePadding

/**
 * The callbacks are read from State at each emission, so the latest onSwipe and actions passed to
 * the composable are used.
 */
private class SwipeAnchorCollector(
    private val coroutineScope: CoroutineScope,
    private val haptic: HapticFeedback,
    private val onSwipe: State<(isSwiped: Boolean) -> Unit>,
    private val draggableState: AnchoredDraggableState<SwipeAnchor>,
    private val swipeActions: State<SwipeableItemActions?>
) : FlowCollector<SwipeAnchorPair> {
    override suspend fun emit(value: SwipeAnchorPair) {
        val (settled, target) = value
        val swipeActions = swipeActions.value
        // This is called on every emission. It reports true as soon as either anchor leaves
        // NotSwiped, and false only once both are back at NotSwiped.
        onSwipe.value(settled != SwipeAnchor.NotSwiped || target != SwipeAnchor.NotSwiped)
        // A full swipe triggers the primary action once: the reset below moves the target to
        // NotSwiped while settled stays FullySwiped, and that emission must not trigger it again.
        if (settled == SwipeAnchor.FullySwiped && target == SwipeAnchor.FullySwiped && swipeActions != null) {
            haptic.performHapticFeedback(HapticFeedbackType.Confirm)
            // The reset runs in the collecting effect's scope, so it is cancelled if that effect
            // leaves composition.
            coroutineScope.launch { draggableState.animateTo(SwipeAnchor.NotSwiped) }
            swipeActions.onActionClick(SwipeActionType.Primary)
        }
    }
}
