/*
 * Wraps a set of AppFeature values; because it is a Set, each feature appears at most once.
 */
package com.melvinia.mobile.lib.app.domain.user.model

import com.melvinia.mobile.lib.app.domain.featureFlag.model.AppFeature

data class BetaAccess(
    val features: Set<AppFeature>
)
