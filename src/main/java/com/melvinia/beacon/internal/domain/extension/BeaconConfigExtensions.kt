/*
 * Each helper returns copy() of the receiver with one setting replaced.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconConfig

/**
 * Builds a fresh messaging config, so a null messaging becomes non-null. The existing contactForm
 * is carried over, or stays null when messaging was null.
 */
internal fun BeaconConfig.withChatEnabled(chatEnabled: Boolean): BeaconConfig {
    return copy(
        messaging = BeaconConfig.BeaconMessagingConfig(
            chatEnabled = chatEnabled,
            contactForm = this.messaging?.contactForm
        )
    )
}

internal fun BeaconConfig.withDocsEnabled(docsEnabled: Boolean?): BeaconConfig {
    return copy(docsEnabled = docsEnabled)
}

internal fun BeaconConfig.withMessagingEnabled(messagingEnabled: Boolean?): BeaconConfig {
    return copy(messagingEnabled = messagingEnabled)
}

internal fun BeaconConfig.withShowPrefilledCustomFields(showPrefilledCustomFields: Boolean?): BeaconConfig {
    return copy(showPrefilledCustomFields = showPrefilledCustomFields)
}
