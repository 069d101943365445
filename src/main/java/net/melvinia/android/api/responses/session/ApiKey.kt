package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * Both fields are non-null and are stored without range checks.
 */
class ApiKey(
    @c_2("key")
    val key: String,
    @c_2("ttlSeconds")
    val ttlSeconds: Long
)
