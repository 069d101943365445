/*
 * Draws a single-line list row with optional leading and trailing icons, plus a skeleton
 * placeholder that keeps the same layout. Both public composables go through one private scaffold.
 * The scaffold is a full-width clickable Row with 16dp horizontal padding and 8dp gaps, and its
 * label slot takes the width left between the icon slots. The list item picks its colors and font
 * weight from its enabled flag. The skeleton puts shimmer blocks in the slots, animated when an
 * InfiniteTransition is passed and static otherwise.
 */
package app.calvalio.list

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvinia.presentation.hsds.components.lazySkeletonLoader
import com.melvinia.presentation.hsds.components.skeletonLoaderModifier

/**
 * When enabled is true, the label and both icons use the selected colors, and the label uses the
 * selected font weight.
 */
@Composable
fun HsDsListItem(
    label: String,
    onClickLabel: String?,
    enabled: Boolean = false,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    colors: HsDsListItemColors = HsDsListItemColors.create(),
    textStyle: HsDsListItemTextStyle = HsDsListItemTextStyle(),
    sizing: HsDsListItemSizing = HsDsListItemSizing(),
    onClick: () -> Unit,
) {

    // The icon lambda is built only when a drawable id is given. Null is passed on so the scaffold
    // invokes nothing, and the Row leaves no gap for a missing icon.
    val leadingIconContent: @Composable (() -> Unit)? = if (leadingIcon != null) {
        { Icon(
            painter = painterResource(leadingIcon),
            contentDescription = null,
            modifier = Modifier.size(sizing.leadingIconSize),
            tint = if (enabled) colors.selectedLeadingIconColor else colors.leadingIconColor
        ) }
    } else {
        null
    }

    val trailingIconContent: @Composable (() -> Unit)? = if (trailingIcon != null) {
        { Icon(
            painter = painterResource(trailingIcon),
            contentDescription = null,
            modifier = Modifier.size(sizing.trailingIconSize),
            tint = if (enabled) colors.selectedTrailingIconColor else colors.trailingIconColor
        ) }
    } else {
        null
    }

    // The label is held to one line without wrapping and is cut with an ellipsis when it is wider
    // than the space left by the icons.
    HsDsListItemScaffold(
        enabled = true,
        onClick = onClick,
        onClickLabel = onClickLabel,
        content = {
            Text(
                text = label,
                color = if (enabled) colors.selectedTextColor else colors.textColor,
                fontSize = 16.sp,
                fontWeight = if (enabled) textStyle.selectedFontWeight else textStyle.fontWeight,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },
        leadingIcon = leadingIconContent,
        trailingIcon = trailingIconContent
    )
}

/**
 * Lays out the shared row for both the real item and the skeleton, so both line up in a list.
 */
@Composable
private fun HsDsListItemScaffold(
    enabled: Boolean,
    onClick: () -> Unit = {},
    onClickLabel: String? = null,
    content: @Composable () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // The clickable modifier comes before padding, so the touch area also covers the 16dp
    // horizontal padding.
    Row(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                onClickLabel = onClickLabel,
                onClick = onClick
            )
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.invoke()
        // weight(1f) makes the content take all width not used by the icons, which pushes the
        // trailing icon to the end. With the label's 24sp line height at default font scale, 12dp
        // above and below gives a 48dp text area.
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        trailingIcon?.invoke()
    }
}

/**
 * The placeholder has the same row geometry as HsDsListItem. The width sets only the bar standing
 * in for the label.
 */
@Composable
fun HsDsListItemSkeleton(
    hasLeadingIcon: Boolean,
    width: Dp,
    transition: InfiniteTransition? = null
) {
    // The skeleton passes enabled = false, so the placeholder row can't be clicked.
    HsDsListItemScaffold(
        enabled = false,
        content = {
            val shimmer = Modifier.skeletonShimmer(
                width = width,
                height = 16.dp,
                shape = RoundedCornerShape(6.dp),
                transition = transition
            )
            Spacer(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .then(shimmer)
            )
        },
        leadingIcon = if (hasLeadingIcon) {
            {
                // A 24dp square with 8dp corners stands in for the leading icon.
                Spacer(
                    modifier = Modifier
                        .skeletonShimmer(
                            width = 24.dp,
                            height = 24.dp,
                            shape = RoundedCornerShape(8.dp),
                            transition = transition
                        )
                )
            }
        } else {
            null
        }
    )
}

// Without a transition (or when the animated loader yields nothing) a static placeholder of the given size is used.
private fun Modifier.skeletonShimmer(
    width: Dp,
    height: Dp,
    shape: RoundedCornerShape,
    transition: InfiniteTransition?
): Modifier {
    // let runs only for a non-null transition. A null transition falls to the elvis branch and its
    // static modifier.
    return transition?.let {
        lazySkeletonLoader(
            width = width,
            height = height,
            transition = it,
            shape = shape
        )
    } ?: skeletonLoaderModifier(
        modifier = Modifier.size(width, height),
        shape = shape
    )
}
