package com.melvinia.beacon.model

import kotlinx.serialization.Serializable

/**
 * Configuration for the Beacon contact form.
 * Controls which fields are shown and whether features are enabled.
 */
@Serializable
data class ContactFormConfig(
    val showName: Boolean = true,
    val showSubject: Boolean = true,
    val allowAttachments: Boolean = true,
    val customFieldsEnabled: Boolean = true
)
