package com.melvinia.beacon.model

/** A contact form's values, filled in ahead (by the host) or kept as the customer's draft. */
data class PreFilledForm(
    val name: String = "",
    val email: String = "",
    val subject: String = "",
    val message: String = "",
    val customFieldValues: Map<Int, String> = emptyMap(),
    val attachments: List<String> = emptyList(),
)

val EMPTY_PREFILLED_FORM = PreFilledForm()
