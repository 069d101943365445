package dialog

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val contentPadding = 8.dp

/**
 * Scrolling dialog component which provides a customizable header and modal body,
 * with a given scrolling configuration.
 *
 * @param visible the dialog visibility state.
 * @param onDismissRequest the action invoked when the screen requests to be dismissed.
 * @param scrollState the state object to be used to control or observe the scroll position.
 * @param dialogContent the content composable representing the dialog body.
 * @param header optional header composable, placed right above the body content.
 * @param footer optional footer composable, placed right below the body content.
 */
@Composable
fun MelviNiaScrollingDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    scrollState: ScrollState = rememberScrollState(),
    dialogContent: @Composable () -> Unit,
    header: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
) {
    DialogScaffold(
        visible,
        onDismissRequest,
        {
            DialogContent(
                this,
                scrollState,
                hasFooter = footer != null,
                header,
                dialogContent,
            )
        },
        footer,
    )
}

@Composable
private fun DialogContent(
    scope: ColumnScope,
    scrollState: ScrollState,
    hasFooter: Boolean,
    header: @Composable (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    var showDialogContentDivider by remember { mutableStateOf(false) }
    // Once the content becomes scrollable, the dividers stay visible.
    LaunchedEffect(scrollState.canScrollForward) {
        // One-way latch. canScrollForward turns false at the bottom, and resetting then would hide
        // the dividers and shift the body by the padding mid-scroll.
        if (!showDialogContentDivider && scrollState.canScrollForward) {
            showDialogContentDivider = true
        }
    }
    if (showDialogContentDivider) {
        DialogContentDivider()
    }
    Column(
        modifier = with(scope) {
            // Padding after verticalScroll sits inside the scrolled content, so the gap beside
            // each divider scrolls with the body. weight with fill = false lets the body shrink to
            // its content but never take more than the column's remaining space, so it scrolls
            // instead of pushing the footer out.
            Modifier
                .verticalScroll(scrollState)
                .padding(
                    vertical = if (showDialogContentDivider) contentPadding else 0.dp,
                )
                .fillMaxWidth()
                .weight(1f, fill = false)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header sits inside the scrolling column and scrolls with the body.
        header?.invoke()
        content()
    }
    // The bottom divider appears only when there is a footer below it.
    if (hasFooter && showDialogContentDivider) {
        DialogContentDivider()
    }
}

@Composable
private fun DialogContentDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}
