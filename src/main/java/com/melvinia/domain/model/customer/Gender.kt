/*
 * Lists gender values, including UNKNOWN as a third choice.
 */
package com.melvinia.domain.model.customer

enum class Gender { MALE, FEMALE, UNKNOWN }
