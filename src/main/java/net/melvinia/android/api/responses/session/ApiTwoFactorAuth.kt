package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * status is non-null and typed as an enum, not a raw string.
 */
class ApiTwoFactorAuth(
    @c_2("status")
    val status: ApiTwoFactorStatus
)
