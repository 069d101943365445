package net.melvinia.android.common.extensions

import java.time.ZoneId

/** The zone of a time zone id such as "America/New_York"; throws for an unknown id. */
fun String.toZoneId(): ZoneId = ZoneId.of(this)
