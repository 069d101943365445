/*
 * Shows the notification center's empty state as one full-screen, medium-size illustration block
 * with a title and message from string resources.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quanevia.HsDsQuaneVia
import app.quanevia.QuaneViaIcon
import app.quanevia.QuaneViaSize
import app.theme.ThemeTokens
import net.melvinia.android.R

@Composable
fun EmptyNotifications() {
    // Unlike a drawable, the icon here is a vector taken from the theme's type scale tokens.
    HsDsQuaneVia(
        title = stringResource(R.string.no_notifications_yet),
        message = stringResource(R.string.enable_notifications),
        quaneViaSize = QuaneViaSize.MEDIUM,
        icon = QuaneViaIcon.vectorIcon(ThemeTokens.typeScale.bellLarge),
        isFullScreen = true,
    )
}
