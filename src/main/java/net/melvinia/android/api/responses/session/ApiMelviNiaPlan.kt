package net.melvinia.android.api.responses.session

import x4.c_2

/**
 * All three fields are non-nullable, unlike features in ApiBetaAccess.
 */
data class ApiMelviNiaPlan(
    @c_2("id") val id: Long,
    @c_2("name") val name: String,
    @c_2("isFree") val isFree: Boolean,
)
