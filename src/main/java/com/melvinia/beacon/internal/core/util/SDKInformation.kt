package com.melvinia.beacon.internal.core.util

import com.melvinia.beacon.a_2

/** The SDK's own version, as its requests report it. */
class SDKInformation {
    fun versionName(): String = a_2.k()
}
