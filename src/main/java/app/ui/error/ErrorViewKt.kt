/*
 * Shows a generic error title and message with an optional retry button. The full-screen variant
 * fills the available space, centers the content and delegates to the inline view. The inline view
 * resolves the string resources and passes them to HsDsQuaneVia at its small size.
 */
package app.ui.error

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quanevia.HsDsQuaneVia
import app.quanevia.QuaneViaDefaults
import app.quanevia.QuaneViaIcon
import app.quanevia.QuaneViaSize
import O4.HsDsButton
import app.theme.ThemeTokens
import net.melvinia.android.R

/**
 * Retry is required here, so the button always appears. The icon and padding keep the inline
 * view's defaults.
 */
@Composable
public fun FullScreenGenericErrorView(
    @StringRes titleRes: Int = R.string.something_went_wrong,
    @StringRes messageRes: Int = R.string.we_encountered_a_problem,
    onRetryClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        GenericErrorView(
            titleRes = titleRes,
            messageRes = messageRes,
            onRetryClick = onRetryClick
        )
    }
}

@Composable
public fun GenericErrorView(
    @StringRes titleRes: Int = R.string.something_went_wrong,
    @StringRes messageRes: Int = R.string.we_encountered_a_problem,
    showIcon: Boolean = true,
    paddingValues: PaddingValues = QuaneViaDefaults.contentPadding(),
    onRetryClick: (() -> Unit)? = null
) {
    HsDsQuaneVia(
        title = stringResource(titleRes),
        message = stringResource(messageRes),
        quaneViaSize = QuaneViaSize.SMALL,
        values = paddingValues,
        icon = if (showIcon) QuaneViaIcon
            .vectorIcon(ThemeTokens.typeScale.alertDiamondLarge, contentDescription = R.string.something_went_wrong)
        else null,
        action = {
            onRetryClick?.let { action ->
                HsDsButton(
                    buttonText = stringResource(R.string.error_retry_button),
                    padding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                    onClick = action
                )
            }
        }
    )
}
