/*
 * Renders a bottom sheet that asks the user to allow notifications. A themed header background
 * sits under a centered column holding an illustration, a title, body text and approve/deny
 * buttons, and both scroll together. Each piece reads the current configuration's orientation on
 * its own and uses smaller heights, padding and image sizes in landscape. Button taps leave only
 * through handleAction, as the rationale positive or negative action. The sheet keeps no state of
 * its own beyond the scroll position.
 */
package com.melvinia.presentation.permissions

import O4.HsDsButton
import O4.HsDsOutlineButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.ColorDefaults
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.hsds.components.BottomSheetContentBottomPadding
import com.melvinia.presentation.hsds.extensions.isLandscape
import net.melvinia.android.R

@Composable
internal fun PostNotificationsPermissionBottomSheetContent(
    theme: ThemeMode = ThemeMode.Light,
    handleAction: (PermissionAction) -> Unit,
) {
    val scrollState = rememberScrollState()
    // Box draws its children in declaration order, so the background is painted first and the
    // content on top of it. Putting verticalScroll on the Box moves the header together with the
    // text rather than pinning it.
    Box(
        modifier = Modifier.verticalScroll(scrollState),
        content = {
            BottomSheetBackground(theme = theme)
            BottomSheetContent(handleAction = handleAction)
        },
        contentAlignment = Alignment.TopStart,
    )
}

@Composable
private fun BottomSheetBackground(theme: ThemeMode, modifier: Modifier = Modifier) {
    val isLandscape = LocalConfiguration.current.isLandscape()
    // Any ThemeMode other than Dark gets the light artwork. The theme parameter affects only this
    // image, since text colors come from the composition's local colors.
    val imageRes = if (theme == ThemeMode.Dark) {
        R.drawable.bg_notification_permissions_header_dark
    } else {
        R.drawable.bg_notification_permissions_header_light
    }

    // FillBounds stretches the drawable to the full width and to the fixed height, ignoring its
    // aspect ratio. It is decorative, so it has no content description.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = null,
        contentScale = ContentScale.FillBounds,
        modifier = modifier
            .fillMaxWidth()
            .height(if (isLandscape) 120.dp else 180.dp),
    )
}

@Composable
private fun BottomSheetContent(handleAction: (PermissionAction) -> Unit) {
    val isLandscape = LocalConfiguration.current.isLandscape()
    // The top padding places the content partly over the background. In portrait, the 155dp
    // illustration spans 60dp to 215dp against a 180dp header. In landscape, the 124dp
    // illustration spans 16dp to 140dp against a 120dp header.
    Column(
        modifier = Modifier
            .padding(
                top = if (isLandscape) 16.dp else 60.dp,
                start = 24.dp,
                end = 24.dp,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PostNotificationsPermissionImage()
        PostNotificationsPermissionTitle()
        PostNotificationsBody()
        // With spacedBy(16.dp), this spacer gets a 16dp gap on each side, so body and buttons end
        // up 16 + 4 + 16 = 36dp apart instead of 16dp.
        Spacer(Modifier.height(4.dp))
        PermissionButtonLayout(isLandscape = isLandscape, handleAction = handleAction)
        BottomSheetContentBottomPadding()
    }
}


@Composable
private fun PermissionButtonLayout(
    isLandscape: Boolean,
    handleAction: (PermissionAction) -> Unit
) {
    // Both orientations reuse the same lambdas, so the approve and deny buttons send identical
    // actions in either layout.
    val approveButtonAction = {
        handleAction(PermissionAction.RationalePromptAction.RationalePositiveAction)
    }
    val denyButtonAction = {
        handleAction(PermissionAction.RationalePromptAction.RationaleNegativeAction)
    }
    if (isLandscape) {
        // In landscape the buttons sit side by side. weight(1f) on each splits the width left
        // after the 64dp side padding and the 16dp gap equally between them.
        Row(
            modifier = Modifier.padding(horizontal = 64.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            HsDsButton(
                buttonText = stringResource(id = R.string.permissions_dialog_approve),
                modifier = Modifier.weight(1f),
                onClick = approveButtonAction,
            )
            HsDsOutlineButton(
                buttonText = stringResource(id = R.string.permissions_dialog_deny),
                modifier = Modifier.weight(1f),
                onClick = denyButtonAction,
            )
        }
    } else {
        Column (
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // widthIn is applied before fillMaxWidth, so the fill is capped. A wide parent gives
            // 320dp buttons, while a narrower one lets them take its full width.
            HsDsButton(
                buttonText = stringResource(id = R.string.permissions_dialog_approve),
                modifier = Modifier
                    .widthIn(max = ContentMaxWidth)
                    .fillMaxWidth(),
                onClick = approveButtonAction,
            )
            HsDsOutlineButton(
                buttonText = stringResource(id = R.string.permissions_dialog_deny),
                modifier = Modifier
                    .widthIn(max = ContentMaxWidth)
                    .fillMaxWidth(),
                onClick = denyButtonAction,
            )
        }
    }
}

@Composable
private fun PostNotificationsBody() {
    // The color is read from ColorDefaults.localColors at composition time, so it follows whatever
    // palette the surrounding composition provides.
    Text(
        text = stringResource(id = R.string.permissions_dialog_body),
        style = TextStyle(
            color = ColorDefaults.localColors.current.textColorLight,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        ),
    )
}

@Composable
private fun PostNotificationsPermissionImage() {
    val isLandscape = LocalConfiguration.current.isLandscape()
    Image(
        painter = painterResource(id = R.drawable.ic_notification_permissions_rational_header),
        contentDescription = null,
        modifier = Modifier.size(
            if (isLandscape) CompactHeaderImageSize else HeaderImageSize
        ),
    )
}

@Composable
private fun PostNotificationsPermissionTitle() {
    Text(
        text = stringResource(id = R.string.permissions_dialog_title),
        style = TextStyle(
            color = ColorDefaults.localColors.current.textColorHeadline,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        ),
    )
}

private val ContentMaxWidth = 320.dp
private val HeaderImageSize = DpSize(172.dp, 155.dp)
/**
 * The landscape illustration size keeps roughly the portrait aspect ratio (137/124 ≈ 1.10 against
 * 172/155 ≈ 1.11), so the image shrinks without visible distortion.
 */
private val CompactHeaderImageSize = DpSize(137.dp, 124.dp)
