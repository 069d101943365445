/*
 * Resolves ten date-time dialog colors, each either given by the caller or, when its bit in
 * defaultsChanged is set, filled with a default. Eight defaults come from the Material 3 color
 * scheme: primary for the title, header, active item, toggle and day views, onSurfaceVariant for
 * inactive items, and primaryContainer with onPrimaryContainer for the selected day. The two
 * disabled-day colors default to Color.Unspecified instead of a theme color. The lookups run
 * inside a composer replace group, and the result is a new DateTimeDialogColors.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class DateTimeDialogDefaults {
    public static final DateTimeDialogDefaults INSTANCE = new DateTimeDialogDefaults();

    private DateTimeDialogDefaults() {
    }

    /**
     * The defaultsChanged bits, in order, are 1 title, 2 header, 4 active item, 8 inactive item,
     * 16 toggle, 32 day, 64 selected container, 128 selected content, 256 disabled content and 512
     * disabled container. For example, 768 keeps the caller's first eight colors and sets both
     * disabled colors to Unspecified.
     */
    public final DateTimeDialogColors colors(long pickerTitleViewColor, long pickerHeaderViewColor, long activePickerItemViewColor, long inactivePickerItemViewColor, long toggleViewColor, long dayViewColor, long selectedDayContainerColor, long selectedDayContentColor, long disabledDayContentColor, long disabledDayContainerColor, Composer $composer, int $changed, int $dirty1, int defaultsChanged) {
        $composer.startReplaceGroup(1561787470);
        long pickerTitleViewColor2 = (defaultsChanged & 1) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : pickerTitleViewColor;
        long pickerHeaderViewColor2 = (defaultsChanged & 2) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : pickerHeaderViewColor;
        long activePickerItemViewColor2 = (defaultsChanged & 4) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : activePickerItemViewColor;
        long inactivePickerItemViewColor2 = (defaultsChanged & 8) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU() : inactivePickerItemViewColor;
        long toggleViewColor2 = (defaultsChanged & 16) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : toggleViewColor;
        long dayViewColor2 = (defaultsChanged & 32) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU() : dayViewColor;
        long selectedDayContainerColor2 = (defaultsChanged & 64) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimaryContainer_0d7_KjU() : selectedDayContainerColor;
        long selectedDayContentColor2 = (defaultsChanged & 128) != 0 ? MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getOnPrimaryContainer_0d7_KjU() : selectedDayContentColor;
        // These two defaults do not come from the theme, so changing the color scheme has no
        // effect on them.
        long disabledDayContentColor2 = (defaultsChanged & 256) != 0 ? Color.Companion.getUnspecified_0d7_KjU() : disabledDayContentColor;
        long disabledDayContainerColor2 = (defaultsChanged & 512) != 0 ? Color.Companion.getUnspecified_0d7_KjU() : disabledDayContainerColor;
        if (ComposerKt.isTraceInProgress()) {
            // Both flag words reach only the trace event, and the method makes no other use of
            // them.
            ComposerKt.traceEventStart(1561787470, $changed, $dirty1, "com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogDefaults.colors (DateTimeDialogDefaults.kt:19)");
        }
        DateTimeDialogColors dateTimeDialogColors = new DateTimeDialogColors(pickerTitleViewColor2, pickerHeaderViewColor2, activePickerItemViewColor2, inactivePickerItemViewColor2, toggleViewColor2, dayViewColor2, selectedDayContainerColor2, selectedDayContentColor2, disabledDayContentColor2, disabledDayContainerColor2, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group opened at the start must close before the return so the composer's groups stay
        // balanced.
        $composer.endReplaceGroup();
        return dateTimeDialogColors;
    }
}
