/*
 * Implements DeviceTime by calling f_2.Q() afresh on every read of now.
 */
package com.melvinia.beacon.internal.core.util

import org.threeten.bp.f_2

internal class AndroidDeviceTime : DeviceTime {
    override val now: f_2
        get() = f_2.Q()
}
