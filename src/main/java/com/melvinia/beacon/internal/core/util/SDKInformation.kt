package com.melvinia.beacon.internal.core.util

import com.melvinia.beacon.Beacon

/** The SDK's own version, as its requests report it. */
class SDKInformation {
    fun versionName(): String = Beacon.version()
}
