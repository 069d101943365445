package com.melvinia.presentation.hsds.components.dialog.datetime;

import enums.b_2;

enum DateTimeDialogOptionKind {
    QUICK_OPTIONS,
    CUSTOM_OPTION;

    /**
     * Declaration order fixes ordinals and the order of entries.
     */
    private static final d6.a_2 entries = b_2.a(values());
}
