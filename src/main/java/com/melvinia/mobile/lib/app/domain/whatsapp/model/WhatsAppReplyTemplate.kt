/*
 * Immutable value holding a WhatsApp reply template's identifier, name, body text and language.
 */
package com.melvinia.mobile.lib.app.domain.whatsapp.model

import l7.WhatsAppTemplateId

data class WhatsAppReplyTemplate(
    val id: WhatsAppTemplateId,
    val name: String,
    val bodyContent: String,
    val language: String
)
