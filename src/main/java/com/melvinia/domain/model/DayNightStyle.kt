/*
 * Pairs a required day style with an optional night style of the same Style subtype.
 */
package com.melvinia.domain.model

data class DayNightStyle<T : Style>(
    val dayStyle: T,
    val nightStyle: T? = null
)
