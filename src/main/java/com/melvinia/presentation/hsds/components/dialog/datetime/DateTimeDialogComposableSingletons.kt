/*
 * Holds composable lambdas as object properties, so each one is built once and the same instance
 * is reused on every recomposition. One lambda previews the quick-options list with sample data.
 * The other draws the trailing caret icon that the custom date-time row passes in place of value
 * text.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.melvinia.android.R

internal object DateTimeDialogComposableSingletons {
    /**
     * Renders the quick-options view with the sample state and default colors. Both handlers are
     * no-ops, so taps do nothing here.
     */
    val quickOptionsPreview: @Composable (() -> Unit) =
        {
            val colors =
                DateTimeDialogDefaults
                    .colors()
            DateTimeDialogQuickOptionsView(
                state = DateTimeDialogSamples.sampleState,
                colors = colors,
                handleQuickDateTimeOptionConfirmed = {},
                handleShowCustomOptionDateTime = {},
            )
        }

    /**
     * Draws a fixed 24dp caret in the onSurfaceVariant tint. A null contentDescription keeps it
     * silent for accessibility services.
     */
    val caretRightIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_caret_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
