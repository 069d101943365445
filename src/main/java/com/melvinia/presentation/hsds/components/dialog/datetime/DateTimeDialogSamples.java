/*
 * Holds one fixed DateTimeDialogState for samples. It has three quick options labeled Tomorrow,
 * This Weekend and Next Week, every ObmedexDialogPreferenceType entry, a selected index of 0, and
 * a custom option. Callers read the state through getSampleState.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime;

import com.melvinia.presentation.features.obmedex.ObmedexDialogPreferenceType;

import java.time.Instant;

import kotlin.collections.CollectionsKt;

import app.quickoptions.QuickOptionType;

public abstract class DateTimeDialogSamples {
    /**
     * Instant.now() is read once, when the class loads, so the custom option's epoch milliseconds
     * stay fixed for the life of the process, while its labels are constant strings.
     */
    public static final DateTimeDialogState sampleState = new DateTimeDialogState(true, CollectionsKt.listOf(new DateTimeDialogState.DateTimeDialogQuickOptionState("Tomorrow", "ISO8601String1", "Tue, Jun 4 8:00 am", QuickOptionType.TOMORROW), new DateTimeDialogState.DateTimeDialogQuickOptionState("This Weekend", "ISO8601String2", "Sat, Jun 8 8:00 am", QuickOptionType.THIS_WEEKEND), new DateTimeDialogState.DateTimeDialogQuickOptionState("Next Week", "ISO8601String3", "Mon, Jun 10 8:00 am", QuickOptionType.NEXT_WEEK)), ObmedexDialogPreferenceType.getEntries(), 0, new DateTimeDialogState.DateTimeDialogCustomOptionState(Instant.now().toEpochMilli(), "May 31", 8, 0, false, "10:00 AM"));

    public static DateTimeDialogState getSampleState() {
        return sampleState;
    }
}
