/*
 * Holds one banner's display data: message, optional headline, icon and action of caller-chosen
 * type T, plus close, click and color settings.
 */
package com.melvinia.presentation.model

import androidx.compose.ui.text.AnnotatedString
import com.melvinia.mobile.lib.app.hsds.color.HsDsColor
import icons.HsDsIcon
import tokens.HsDsTokens

/**
 * isClickable defaults to true only when actionableText is null; both colors default to the
 * theme's default surface and foreground tokens.
 */
data class BannerUi<T>(
    val message: AnnotatedString,
    val action: T? = null,
    val headline: String? = null,
    val actionableText: String? = null,
    val isCloseable: Boolean = false,
    val isClickable: Boolean = actionableText == null,
    val icon: HsDsIcon? = null,
    val clickLabel: String? = null,
    val surfaceColor: HsDsColor = HsDsTokens.theme().colors().surface().defaultSurface(),
    val foregroundColor: HsDsColor = HsDsTokens.theme().colors().foreground().defaultForeground(),
)
