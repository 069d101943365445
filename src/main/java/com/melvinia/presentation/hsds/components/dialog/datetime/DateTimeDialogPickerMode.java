/*
 * Lists three picker modes, DEFAULT, DATE and TIME, and builds the Kotlin entries list from
 * values() once, when the enum loads.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DateTimeDialogPickerMode {
    DEFAULT,
    DATE,
    TIME;

    private static final EnumEntries<DateTimeDialogPickerMode> entries = EnumEntriesKt.enumEntries(values());
}
