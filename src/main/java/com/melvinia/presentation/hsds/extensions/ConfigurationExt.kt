package com.melvinia.presentation.hsds.extensions

import android.content.res.Configuration

/**
 * Only the landscape constant counts; portrait or undefined returns false.
 */
internal fun Configuration.isLandscape(): Boolean =
    orientation == Configuration.ORIENTATION_LANDSCAPE
