package com.melvinia.beacon.internal.core.model

/** The beacon's config from the docs host: its name, colour, which parts are on, the contact form and labels. */
data class BeaconConfigApi(
    val id: String,
    val name: String,
    val appId: String?,
    val display: DisplayApi,
    val docsEnabled: Boolean,
    val messagingEnabled: Boolean,
    val contactForm: ContactFormConfigApi,
    val labels: Map<String, String>,
) {
    data class DisplayApi(val color: String, val text: String?)
}

data class ContactFormConfigApi(
    val showName: Boolean,
    val showSubject: Boolean,
    val allowAttachments: Boolean,
    val customFieldsEnabled: Boolean,
)
