/*
 * Describes the client device: its type, name, platform, app version and time zone.
 */
package net.melvinia.android.api.responses.session

import java.util.TimeZone

interface Device {
    fun type(): String

    fun deviceName(): String

    fun platform(): String

    fun appVersion(): String

    fun timeZone(): TimeZone
}
