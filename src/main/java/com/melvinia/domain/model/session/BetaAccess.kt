/*
 * Wraps the set of feature strings granted as beta access.
 */
package com.melvinia.domain.model.session

data class BetaAccess(val features: Set<String>)
