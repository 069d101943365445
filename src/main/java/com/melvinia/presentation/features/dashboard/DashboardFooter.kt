package com.melvinia.presentation.features.dashboard

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.nortator.AvatarImage
import com.melvinia.presentation.hsds.components.status.HsDsAlertDot
import app.compose2.HsDsIcon
import app.theme.ThemeTokens
import net.melvinia.android.R

@Composable
fun DashboardFooter(viewModel: DashboardViewModel2) {
    // State is collected only while the lifecycle is at least STARTED, so the footer stops
    // updating in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    DashboardFooterContent(state, viewModel::interpret)
}

@Composable
private fun DashboardFooterContent(
    state: DashboardViewState,
    onCommand: (DashboardCommand) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        AvatarImage(
            url = state.photoUrl.orEmpty(),
            name = state.initials,
            size = 32.dp,
        )
        // The weighted spacer takes the free width, keeping the avatar at the start and pushing
        // both buttons to the end.
        Spacer(modifier = Modifier.weight(1f))
        NotificationsMenuItem(state.hasUnreadNotifications) {
            // Taps from the footer request the delayed path, so navigation waits 300 ms after the
            // dashboard is hidden.
            onCommand(DashboardCommand.OpenNotificationCenter(withDelay = true))
        }
        SettingsMenuItem { onCommand(DashboardCommand.OpenSettings) }
    }
}

@Composable
private fun NotificationsMenuItem(
    hasUnreadNotifications: Boolean,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Box(contentAlignment = Alignment.TopStart) {
            HsDsIcon(
                icon = ThemeTokens.typeScale.bell,
                color = ThemeTokens.colorScheme.neutral.icon.primary,
                contentDescription = stringResource(R.string.notifications_title),
            )
            // The transition is keyed on the unread flag, so the dot animates whenever that flag
            // changes.
            HsDsAlertDot(
                showAlertDotTransition = updateTransition(hasUnreadNotifications),
                dotSize = 6.dp,
                dotInset = 2.dp,
                color = ThemeTokens.colorScheme.error.fill.primary,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = (-2).dp, y = 2.dp),
            )
        }
    }
}

@Composable
private fun SettingsMenuItem(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        HsDsIcon(
            icon = ThemeTokens.typeScale.settings,
            color = ThemeTokens.colorScheme.neutral.icon.primary,
            contentDescription = stringResource(R.string.cd_settings),
        )
    }
}
