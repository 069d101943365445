/*
 * Holds serializable configuration options, most of them nullable, and turns them into a nested
 * map with only the values that were set. The outer toMap calls the messaging toMap, which calls
 * the contact form toMap, and leaves out any nested map that comes back empty. Mode is converted
 * with toJsValue before it is stored.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BeaconConfig(
    val docsEnabled: Boolean? = null,
    val messagingEnabled: Boolean? = null,
    val disableMessages: Boolean? = true,
    val color: String? = null,
    val mode: BeaconFocusMode? = null,
    val enablePreviousMessages: Boolean? = null,
    val showPrefilledCustomFields: Boolean? = null,
    val messaging: BeaconMessagingConfig? = null,
    val labels: Map<String, String>? = null,
    val hideFABOnMobile: Boolean = true,
    val hideFABLabelOnMobile: Boolean = true,
) {
    @Serializable
    data class BeaconMessagingConfig(
        val chatEnabled: Boolean? = null,
        val contactForm: BeaconContactFormConfig? = null,
    ) {
        internal fun toMap(): Map<String, Any> = buildMap {
            chatEnabled?.let { put("chatEnabled", it) }
            contactForm?.let { contactForm ->
                val contactFormMap = contactForm.toMap()
                // A contact form with every field null gives an empty map, so the contactForm key
                // is left out.
                if (contactFormMap.isNotEmpty()) {
                    put("contactForm", contactFormMap)
                }
            }
        }
    }

    @Serializable
    data class BeaconContactFormConfig(
        val customFieldsEnabled: Boolean? = null,
        val showName: Boolean? = null,
        val showSubject: Boolean? = null,
        val allowAttachments: Boolean? = null,
    ) {
        internal fun toMap(): Map<String, Any> = buildMap {
            customFieldsEnabled?.let { put("customFieldsEnabled", it) }
            showName?.let { put("showName", it) }
            showSubject?.let { put("showSubject", it) }
            allowAttachments?.let { put("allowAttachments", it) }
        }
    }

    internal fun toMap(): Map<String, Any> = buildMap {
        docsEnabled?.let { put("docsEnabled", it) }
        messagingEnabled?.let { put("messagingEnabled", it) }
        disableMessages?.let { put("disableMessages", it) }
        color?.let { put("color", it) }
        mode?.let { put("mode", it.toJsValue()) }
        enablePreviousMessages?.let { put("enablePreviousMessages", it) }
        showPrefilledCustomFields?.let { put("showPrefilledCustomFields", it) }

        messaging?.let { msgConfig ->
            val messagingMap = msgConfig.toMap()
            // Messaging whose only content is an empty contact form also ends up empty and is
            // dropped here.
            if (messagingMap.isNotEmpty()) {
                put("messaging", messagingMap)
            }
        }

        // An empty labels map is treated the same as null and adds no key.
        labels?.let { labelsMap ->
            if (labelsMap.isNotEmpty()) {
                put("labels", labelsMap)
            }
        }

        // Both FAB flags are non-null, so every map has them.
        put("hideFABOnMobile", hideFABOnMobile)
        put("hideFABLabelOnMobile", hideFABLabelOnMobile)
    }
}
