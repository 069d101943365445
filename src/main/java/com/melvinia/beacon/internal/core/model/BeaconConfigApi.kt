package com.melvinia.beacon.internal.core.model

import com.melvinia.beacon.model.BeaconConfigOverrides

/** The beacon's config from the docs host: its name, colour, which parts are on, messaging (chat, auth, the contact form) and labels. */
data class BeaconConfigApi(
    val id: String,
    val name: String,
    val companyName: String,
    val appId: String?,
    val display: DisplayApi,
    val docsEnabled: Boolean,
    val docsConfig: DocsApi,
    val messagingEnabled: Boolean,
    val messaging: MessagingApi,
    val labels: Map<String, String>,
) {
    data class DisplayApi(val color: String, val text: String?)

    data class DocsApi(val baseDocsUrl: String)

    data class MessagingApi(val chat: ChatConfigApi, val authType: BeaconAuthType, val contactForm: ContactFormConfigApi)

    /** This config with what the host overrides: docs and messaging on or off. */
    fun withOverrides(overrides: BeaconConfigOverrides): BeaconConfigApi = copy(
        docsEnabled = overrides.docsEnabled ?: docsEnabled,
        messagingEnabled = overrides.messagingEnabled ?: messagingEnabled,
    )
}

data class ContactFormConfigApi(
    val showName: Boolean,
    val showSubject: Boolean,
    val allowAttachments: Boolean,
    val customFieldsEnabled: Boolean,
)

data class ChatConfigApi(val enabled: Boolean)

/** basic: the customer is known by email and device; secure: by email and the host's signature. */
enum class BeaconAuthType { basic, secure }

/** The config stored before any was fetched, or dropped (a new beacon id, an SDK upgrade): it names no beacon. */
val invalidBeacon = BeaconConfigApi(
    id = "",
    name = "",
    companyName = "",
    appId = null,
    display = BeaconConfigApi.DisplayApi("#000000", null),
    docsEnabled = false,
    docsConfig = BeaconConfigApi.DocsApi(""),
    messagingEnabled = false,
    messaging = BeaconConfigApi.MessagingApi(ChatConfigApi(false), BeaconAuthType.basic, ContactFormConfigApi(false, false, false, false)),
    labels = emptyMap(),
)
