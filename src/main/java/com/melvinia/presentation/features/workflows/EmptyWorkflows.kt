/*
 * Shows the workflows screen's empty state as one full-screen, medium-size illustration block with
 * a title and a getting-started message.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quanevia.HsDsQuaneVia
import app.quanevia.QuaneViaIcon
import app.quanevia.QuaneViaSize
import net.melvinia.android.R

@Composable
fun EmptyWorkflows() {
    // The drawable icon reuses the title string as its content description, so screen readers
    // announce it.
    HsDsQuaneVia(
        title = stringResource(R.string.manual_workflows),
        message = stringResource(R.string.manual_workflows_get_started),
        quaneViaSize = QuaneViaSize.MEDIUM,
        icon = QuaneViaIcon.drawableIcon(R.drawable.ic_manual_workflows, contentDescription = R.string.manual_workflows),
        isFullScreen = true,
    )
}
