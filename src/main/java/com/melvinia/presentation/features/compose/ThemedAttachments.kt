package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Composable
import app.attachments2.AttachmentsList
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import app.compose2.HsDsTheme
import viewmodel.ComposeViewModel

/**
 * Wraps the attachments list in the light theme.
 */
private class ThemedAttachments(
        private val attachments: List<AttachmentUi>,
        private val activity: ComposeActivity,
) {
    @Composable
    fun renderAttachments() {
        // Read on each composition, so events go to whichever view model the activity holds then.
        val dispatch: ComposeViewModel = activity.interpreter
        // Always light theme, whatever the system or app theme is.
        HsDsTheme(ThemeMode.Light) {
            AttachmentsList(
                    attachments = attachments,
                    onEvent = dispatch::interpret,
            )
        }
    }
}
