package com.melvinia.beacon.internal.core.util

import android.os.Build

/** The device, as the SDK's User-Agent names it. */
class DeviceInformation {
    fun brand(): String = Build.BRAND

    fun model(): String = Build.MODEL

    fun osVersion(): String = Build.VERSION.RELEASE
}
