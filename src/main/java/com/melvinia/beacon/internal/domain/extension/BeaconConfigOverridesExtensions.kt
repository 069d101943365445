/*
 * Converts public BeaconConfigOverrides into the internal BeaconConfig field by field. It
 * translates the public FocusMode to BeaconFocusMode and nests the chat and contact-form settings
 * under messaging.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconConfig
import com.melvinia.beacon.internal.domain.model.BeaconFocusMode
import com.melvinia.beacon.model.BeaconConfigOverrides
import com.melvinia.beacon.model.FocusMode

internal fun BeaconConfigOverrides.toBeaconConfig(): BeaconConfig {
    return BeaconConfig(
        docsEnabled = docsEnabled,
        messagingEnabled = messagingEnabled,
        color = color,
        focusMode = focusMode?.toBeaconFocusMode(),
        enablePreviousMessages = enablePreviousMessages,
        messaging = if (chatEnabled != null || contactForm != null) {
            // A messaging block is built only when chat or contact-form overrides are set. For
            // example, chatEnabled=true with no contactForm gives messaging(chatEnabled=true,
            // contactForm=null).
            BeaconConfig.BeaconMessagingConfig(
                chatEnabled = chatEnabled,
                contactForm = contactForm?.let {
                    // The override names differ from the config names: customFieldsEnabled maps to
                    // customFields, and allowAttachments maps to attachments.
                    BeaconConfig.BeaconContactFormConfig(
                        customFields = it.customFieldsEnabled,
                        showName = it.showName,
                        showSubject = it.showSubject,
                        attachments = it.allowAttachments
                    )
                },
            )
        } else {
            // When neither is set, messaging stays null rather than holding an empty block.
            null
        }
    )
}

/**
 * The when has no else branch, so adding a FocusMode constant stops compilation until it is mapped
 * here.
 */
private fun FocusMode.toBeaconFocusMode(): BeaconFocusMode {
    return when (this) {
        FocusMode.SELF_SERVICE -> BeaconFocusMode.SELF_SERVICE
        FocusMode.NEUTRAL -> BeaconFocusMode.NEUTRAL
        FocusMode.ASK_FIRST -> BeaconFocusMode.ASK_FIRST
    }
}
