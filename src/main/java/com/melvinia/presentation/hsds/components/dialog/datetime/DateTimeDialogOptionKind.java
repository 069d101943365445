/*
 * Lists the two kinds of option in the date-time dialog, a quick option and a custom option, and
 * keeps a Kotlin entries view built from values().
 */
package com.melvinia.presentation.hsds.components.dialog.datetime;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DateTimeDialogOptionKind {
    QUICK_OPTIONS,
    CUSTOM_OPTION;

    private static final EnumEntries<DateTimeDialogOptionKind> entries = EnumEntriesKt.enumEntries(values());
}
