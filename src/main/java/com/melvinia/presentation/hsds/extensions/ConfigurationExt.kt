package com.melvinia.presentation.hsds.extensions

import android.content.Context
import android.content.res.Configuration

/**
 * Only the landscape constant counts; portrait or undefined returns false.
 */
internal fun Configuration.isLandscape(): Boolean =
    orientation == Configuration.ORIENTATION_LANDSCAPE

/** Tablets are screens whose smallest width is at least 600dp. */
fun isTablet(context: Context): Boolean =
    context.resources.configuration.smallestScreenWidthDp >= 600
