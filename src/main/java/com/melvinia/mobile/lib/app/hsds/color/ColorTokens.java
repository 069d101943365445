/*
 * Declares the semantic color groups a theme exposes, such as background, foreground, outline,
 * icon and palette tokens, each typed by a DesignTokens class.
 */
package com.melvinia.mobile.lib.app.hsds.color;

public interface ColorTokens {
    DesignTokens.NeutralColors getIcons();

    DesignTokens.ColorVariant getBackground();

    DesignTokens.PaletteTokens getPalette();

    DesignTokens.ColorVariant getForeground();

    DesignTokens.OutlineTokens getOutline();

    DesignTokens.ColorVariant getError();

    DesignTokens.ColorVariant getNeutral();

    DesignTokens.ColorVariant getPrimary();

    DesignTokens.ColorVariant getSuccess();

    DesignTokens.ColorVariant getStandard();

    DesignTokens.ColorVariant getSelected();
}
