package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * All three fields are nullable, so any of them may be missing.
 */
data class ApiBounce(
    @c_2("code") val code: Int?,
    @c_2("reason") val reason: String?,
    @c_2("error") val error: String?
)
