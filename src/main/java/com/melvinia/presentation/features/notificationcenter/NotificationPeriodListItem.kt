/*
 * Renders a notification list section header by mapping the header item's period to a localized
 * string. The text uses section header typography and the subtle neutral text colour, and is
 * wrapped in HeaderListItemTemplate so it shares the rows' horizontal inset.
 */
package com.melvinia.presentation.features.notificationcenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melvinia.mobile.lib.app.notifications.model.NotificationCenterItemUi
import app.compose2.HsDsText
import net.melvinia.android.R
import app.notifications.NotificationPeriod
import app.theme.ThemeTokens

@Composable
fun renderHeader(notificationHeaderItem: NotificationCenterItemUi.NotificationHeaderItemUi) {
    HeaderListItemTemplate {
        HsDsText(
            text =
                stringResource(
                    when (notificationHeaderItem.time) {
                        NotificationPeriod.TODAY -> R.string.today_capitalized
                        NotificationPeriod.LAST_7_DAYS -> R.string.last_7_days
                        NotificationPeriod.EARLIER -> R.string.earlier
                    },
                ),
            typography = ThemeTokens.shapeTokens.sectionHeader,
            modifier =
                Modifier
                    .fillMaxWidth(),
            colorScheme = ThemeTokens.colorScheme.neutral.text.subtle,
        )
    }
}
