/*
 * Chooses between a full-screen error view and an inline error view for a paged list, based on
 * fullScreen, and passes the same retry callback to both.
 */
package app.compose

import androidx.compose.runtime.Composable
import app.ui.error.FullScreenGenericErrorView
import app.ui.error.GenericErrorView
import net.melvinia.android.R

@Composable
fun PagingListErrorView(
    fullScreen: Boolean,
    onRetryClick: () -> Unit
) {
    if (fullScreen) {
        FullScreenGenericErrorView(
            onRetryClick = onRetryClick
        )
    } else {
        // Only the inline variant is given its title, message and padding here; the full-screen
        // view is given just the retry callback.
        GenericErrorView(
            titleRes = R.string.an_error_occurred,
            messageRes = R.string.unable_to_load_remaining_items,
            paddingValues = ContentPaddings.defaultPadding,
            onRetryClick = onRetryClick
        )
    }
}
