package com.melvinia.domain.model.conversation

/**
 * Carries text alongside the inherited value; no property has a default.
 */
data class CustomFieldSummary(
    override val id: Long,
    override val name: String,
    override val value: String,
    override val text: String,
) : CustomField()
