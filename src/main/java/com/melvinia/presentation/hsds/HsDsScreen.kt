/*
 * Wraps a screen in HsDsTheme and a Material3 Scaffold, paints a chosen colour scheme behind the
 * content, and keeps the status bar icons matched to that colour. HsDsScreen resolves the theme
 * mode and scheme, starts StatusBarIconEffect with the resolved colour, and then lays out header
 * above content inside the Scaffold's padding. The toast host reads the same insets to decide
 * whether it pads itself.
 */
package com.melvinia.presentation.hsds

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import app.compose2.HsDsTheme
import app.compose2.composeColor
import app.theme.ThemeTokens
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.hsds.components.toast.HsDsToast
import com.melvinia.presentation.hsds.extensions.setLightStatusBars
import com.melvinia.presentation.hsds.extensions.setAppearanceLightStatusBarsBasedOnColor

@Composable
fun HsDsScreen(
    themeMode: ThemeMode? = null,
    colorScheme: HsDsColorScheme? = null,
    insets: WindowInsets = WindowInsets.systemBars,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    topBar: @Composable () -> Unit = {},
    header: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // A null themeMode falls back to Light, so callers that pass nothing get the light theme.
    HsDsTheme(themeMode ?: ThemeMode.Light) {
        // A null colorScheme falls back to the base surface token, which is the same colour the
        // Scaffold container uses, so the two backgrounds then match.
        val scheme: HsDsColorScheme = colorScheme ?: ThemeTokens.colorScheme.neutral.surface.base
        val containerColor: Color = scheme.composeColor()
        StatusBarIconEffect(containerColor)

        Scaffold(
            topBar = topBar,
            snackbarHost = {
                HsDsToast(
                    modifier = if (insets.asPaddingValues().calculateBottomPadding() == 0.dp) {
                        Modifier.systemBarsPadding()
                    } else {
                        Modifier
                    },
                    state = snackbarHostState
                )
            },
            contentWindowInsets = insets,
            floatingActionButton = floatingActionButton,
            containerColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor(),
            contentColor = ThemeTokens.colorScheme.neutral.text.strong.composeColor()
        ) { padding ->
            val direction = LocalLayoutDirection.current

            // The background comes before the top padding, so the scheme colour also fills the
            // area behind the top bar and status bar; consuming the padding stops nested inset
            // modifiers from adding it a second time.
            Column(
                modifier = Modifier
                    .background(containerColor)
                    .padding(top = padding.calculateTopPadding())
                    .consumeWindowInsets(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The side and bottom padding go on this inner column, inside the painted
                // background, and follow the layout direction, so start and end swap in
                // right-to-left layouts.
                Column(
                    modifier = Modifier.padding(
                        start = padding.calculateStartPadding(direction),
                        end = padding.calculateEndPadding(direction),
                        bottom = padding.calculateBottomPadding(),
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    header()
                    content()
                }
            }

        }
    }
}

@Composable
internal fun StatusBarIconEffect(color: Color) {
    // Outside an Activity context there is no window, so the effect is skipped and the status bar
    // is left unchanged.
    var window = (LocalContext.current as? Activity)?.window
    if (window == null) return

    // Keyed on the colour, this runs when the screen enters the composition and again whenever the
    // colour changes, so the icons follow it.
    DisposableEffect(color) {
        window.setAppearanceLightStatusBarsBasedOnColor(color)

        onDispose {
            // Reset the status bar icons when leaving the composition
            window.setLightStatusBars()
        }
    }
}
