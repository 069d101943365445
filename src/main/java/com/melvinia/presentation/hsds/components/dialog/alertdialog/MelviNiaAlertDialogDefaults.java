/*
 * Builds the color set for the alert dialog, taking each of four colors from the caller or, when
 * its bit is set in defaultsChanged, from the current Material 3 color scheme. The lookups run
 * inside a replace group so the composer tracks the theme reads, and every call returns a new
 * AlertDialogColors.
 */
package com.melvinia.presentation.hsds.components.dialog.alertdialog;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class MelviNiaAlertDialogDefaults {
    public static final MelviNiaAlertDialogDefaults INSTANCE = new MelviNiaAlertDialogDefaults();

    private MelviNiaAlertDialogDefaults() {
    }

    /**
     * Bits 1, 2, 4 and 8 of defaultsChanged pick the theme default for text, icon, description and
     * container color, in that order. For example, a value of 5 takes the text and description
     * colors from the theme and keeps the caller's icon and container colors.
     */
    public final AlertDialogColors colors(long textContentColor, long iconContentColor, long descriptionContentColor, long containerColor, Composer $composer, int $changed, int defaultsChanged) {
        $composer.startReplaceGroup(1383981465);
        // A text color the caller passes is used as given whenever bit 1 is clear, even if it is
        // 0.
        long textContentColor2 = (defaultsChanged & 1) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getOnBackground_0d7_KjU() : textContentColor;
        long iconContentColor2 = (defaultsChanged & 2) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU() : iconContentColor;
        // The description default is the primary color, unlike the onBackground default used for
        // text.
        long descriptionContentColor2 = (defaultsChanged & 4) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : descriptionContentColor;
        // The container default is the surface color, so the description stays readable on it.
        long containerColor2 = (defaultsChanged & 8) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getSurface_0d7_KjU() : containerColor;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1383981465, $changed, -1, "com.melvinia.presentation.hsds.components.dialog.alertdialog.MelviNiaAlertDialogDefaults.colors (MelviNiaAlertDialogDefaults.kt:13)");
        }
        AlertDialogColors alertDialogColors = new AlertDialogColors(textContentColor2, iconContentColor2, descriptionContentColor2, containerColor2, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group must close before returning so the composer's group nesting stays balanced.
        $composer.endReplaceGroup();
        return alertDialogColors;
    }
}
