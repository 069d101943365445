/*
 * Holds ready-made composable lambdas for the dashboard footer, built from fixed state and theme
 * tokens rather than live data.
 */
package com.melvinia.presentation.features.dashboard

import androidx.compose.runtime.Composable
import app.compose2.HsDsIcon
import app.theme.ThemeTokens

object DashboardFooterComposables {
    /**
     * Renders the footer from a fixed DashboardViewState with a handler that ignores every action.
     */
    private val footerContentComposable: @Composable () -> Unit = {
        showFooterContent(
            viewState = DashboardViewState("AB", null, true),
            actionHandler = {}
        )
    }

    /**
     * The icon's size and color come from ThemeTokens, taking the theme's type scale and light
     * color scheme.
     */
    val footerTitleComposable: @Composable () -> Unit = {
        HsDsIcon(
            iconSize = ThemeTokens.typeScale.iconSize,
            color = ThemeTokens.colorScheme.light.stable.stable
        )
    }
}
