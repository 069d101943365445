/*
 * Wraps a screen's header and content in the app theme and a Scaffold, and sets the status bar
 * icon appearance to match the screen's background color. The outer column paints the chosen color
 * and takes only the top padding, so that color shows in the strip at the top. The inner column
 * paints the theme background over everything below and applies the start, end and bottom padding.
 * The status bar effect is started inside the theme, so a null color falls back to the background
 * of the scheme picked by darkTheme.
 */
package com.melvinia.presentation.hsds.components

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import app.theme2.Theme
import com.melvinia.presentation.hsds.extensions.setAppearanceLightStatusBarsBasedOnColor

@Composable
fun MelviNiaScreen(
    darkTheme: Boolean = false,
    color: Color? = null,
    snackbarHost: @Composable () -> Unit = {},
    topBar: @Composable () -> Unit = {},
    header: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    Theme.AppTheme(
        darkTheme = darkTheme
    ) {
        // When color is null, this reads the background of the scheme AppTheme chose from
        // darkTheme, so the fallback changes with darkTheme.
        val backgroundColor = color ?: MaterialTheme.colorScheme.background
        // Passing the same color the top strip paints keeps the status bar icon appearance in line
        // with what sits behind them.
        updateStatusBarIcon(color = backgroundColor)

        // insetsPadding holds the system bar insets from contentWindowInsets, plus whatever space
        // the Scaffold reserves for its top bar and other slots.
        Scaffold(
            topBar = topBar,
            snackbarHost = snackbarHost,
            floatingActionButton = floatingActionButton,
            contentColor = MaterialTheme.colorScheme.onBackground,
            contentWindowInsets = WindowInsets.systemBars
        ) { insetsPadding ->
            val direction = LocalLayoutDirection.current
            // The padding is consumed here, so insets-aware children inside do not apply the same
            // system bar insets a second time.
            Column(
                modifier = Modifier
                    .background(color = backgroundColor)
                    .padding(top = insetsPadding.calculateTopPadding())
                    .consumeWindowInsets(insetsPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Inner column applies the remaining insets on the theme background
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(
                            start = insetsPadding.calculateStartPadding(direction),
                            end = insetsPadding.calculateEndPadding(direction),
                            bottom = insetsPadding.calculateBottomPadding()
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header and content sit in the same inner column, header first, with no
                    // spacing between them.
                    header()
                    content()
                }
            }
        }
    }
}

/**
 * This is only a composable entry point that forwards to the private effect.
 */
@Composable
fun updateStatusBarIcon(color: Color) {
    StatusBarIconEffect(color = color)
}

@Composable
private fun StatusBarIconEffect(color: Color) {
    // If the context is not an Activity, there is no window, and the function returns without
    // changing the status bar.
    val activity = LocalContext.current as? Activity
    val window = activity?.window ?: return
    // Keyed on window and color, so the effect runs again whenever either changes.
    DisposableEffect(window, color) {
        window.setAppearanceLightStatusBarsBasedOnColor(color = color)
        // The returned object's dispose runs when the window or color key changes, or when this
        // composable leaves the composition.
        StatusBarIconDisposable(
            window = window
        )
    }
}
