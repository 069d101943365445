package net.melvinia.android.api.responses.session

import x4.c_2

/**
 * features is nullable, so null is a separate case from an empty set.
 */
data class ApiBetaAccess(
    @c_2("features") val features: Set<String>?,
)
