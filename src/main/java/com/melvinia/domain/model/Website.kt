/*
 * Holds a website entry; unlike Email and Phone, it uses a raw Long id and extends nothing.
 */
package com.melvinia.domain.model

data class Website(
    val id: Long,
    val value: String
)
