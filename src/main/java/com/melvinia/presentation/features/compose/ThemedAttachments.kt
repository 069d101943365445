/*
 * Renders the composer's attachment list inside the light design-system theme, routing attachment
 * actions back through the dispatch function.
 */
package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Composable
import app.attachments2.AttachmentsList
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import app.compose2.HsDsTheme
import com.melvinia.presentation.features.compose.attachments.AttachmentUi

/**
 * Wraps the attachments list in the light theme.
 */
class ThemedAttachments(
        private val attachments: List<AttachmentUi>,
        private val dispatch: (ComposeAction) -> Unit,
) {
    @Composable
    fun renderAttachments() {
        // The light theme is fixed here, regardless of the system's dark-mode setting.
        HsDsTheme(ThemeMode.Light) {
            AttachmentsList(
                    attachments = attachments,
                    interpretAction = dispatch,
            )
        }
    }
}
