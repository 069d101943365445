/*
 * Immutable plan value with a numeric id, a name and a free flag; as a data class, equality
 * compares all three fields.
 */
package com.melvinia.mobile.lib.app.domain.user.model

data class MelviNiaPlan(
    val id: Long,
    val name: String,
    val isFree: Boolean
)
