/*
 * Immutable plan value holding its id, name and free status.
 */
package com.melvinia.domain.model.session

data class MelviNiaPlan(val id: Long, val name: String, val isFree: Boolean)
