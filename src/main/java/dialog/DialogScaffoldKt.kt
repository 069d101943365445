/*
 * Shows caller content in a rounded card centred over a full-window box. The dialog exists only
 * while visible is true. Taps on the box outside the card call onDismissRequest, so the caller
 * must set visible to false there. The footer, if given, follows the content in the same card
 * column.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.melvinia.presentation.hsds.extensions.detectTaps
import com.melvinia.presentation.hsds.extensions.onClickNoRipple

/**
 * These bounds, not the platform's, limit the card width because the platform default width is
 * turned off below.
 */
private val minWidth = 280.dp
private val maxWidth = 560.dp
private val dialogShape = RoundedCornerShape(28.dp)
private val contentPadding = 24.dp

@Composable
private fun DialogCard(content: @Composable ColumnScope.() -> Unit) {
    // Padding comes before clip, so a transparent 24 dp margin surrounds the card, and the card's
    // total width runs from 328 to 608 dp. Background comes after clip, so it follows the 28 dp
    // corners.
    Column(
        modifier =
        Modifier
            .padding(contentPadding)
            .clip(dialogShape)
            .detectTaps()
            .background(MaterialTheme.colorScheme.background)
            .widthIn(minWidth, maxWidth),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogScaffold(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    dialogContent: @Composable ColumnScope.() -> Unit,
    footer: (@Composable () -> Unit)? = null,
) {
    // When visible is false, nothing here is composed at all.
    if (visible) {
        // With usePlatformDefaultWidth false, the Box below can fill the whole window.
        BasicAlertDialog(
            onDismissRequest = onDismissRequest,
            properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // Tapping anywhere around the card dismisses the dialog
            Box(
                modifier =
                Modifier
                    .fillMaxSize()
                    .onClickNoRipple(
                        onClick = onDismissRequest,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                DialogCard {
                    dialogContent()
                    footer?.invoke()
                }
            }
        }
    }
}
