/*
 * Bundles the title, optional title icon resource, and confirm and dismiss footer button settings
 * for a date-time dialog.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import dialog.FooterButtonProperties

data class DateTimeDialogContentParams(
    val title: String,
    val confirmationButtonProperties: FooterButtonProperties,
    val dismissalButtonProperties: FooterButtonProperties,
    val titleIconDrawableRes: Int?,
)
