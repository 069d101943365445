package app.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeTokens
import net.melvinia.android.R

/**
 * The composer's warning that an attachment was flagged as a virus, which blocks sending.
 */
@Composable
fun tagWarning() {
    val palette = ThemeTokens.colorScheme.palette
    warningTemplate(
        stringResource(R.string.warning_attachment_virus),
        palette.error.surface.base,
        palette.error.text.base,
    )
}
