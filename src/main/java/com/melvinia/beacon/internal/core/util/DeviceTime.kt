/*
 * Exposes the current time as an f_2 so its source sits behind one interface.
 */
package com.melvinia.beacon.internal.core.util

import org.threeten.bp.f_2

internal interface DeviceTime {
    val now: f_2
}
