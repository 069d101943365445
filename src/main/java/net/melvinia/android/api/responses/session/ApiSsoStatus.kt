package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * status is a plain String, so any value is kept unmapped.
 */
class ApiSsoStatus(
    @c_2("status")
    val status: String,
    @c_2("connectionName")
    val connectionName: String
)
