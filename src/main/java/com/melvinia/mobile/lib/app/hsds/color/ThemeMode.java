/*
 * Two theme choices, Light and Dark, with a Kotlin-style entries list.
 */
package com.melvinia.mobile.lib.app.hsds.color;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    Light,
    Dark;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
