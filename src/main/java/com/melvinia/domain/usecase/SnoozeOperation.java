/*
 * Declares a one-constant enum, RemoveSnooze, plus a Kotlin EnumEntries list built from values().
 */
package com.melvinia.domain.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SnoozeOperation {
    RemoveSnooze;

    private static final EnumEntries<SnoozeOperation> ENTRIES = EnumEntriesKt.enumEntries(values());
}
