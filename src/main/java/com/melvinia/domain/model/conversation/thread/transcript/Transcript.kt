/*
 * Holds one transcript as an immutable value with its ids, preview, start and end times, and lists
 * of events, agents, tags, custom fields and timeline entries.
 */
package com.melvinia.domain.model.conversation.thread.transcript

import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.tag.Tag
import java.time.ZonedDateTime

/**
 * Lists default to empty, so only the ids, preview and both timestamps are required.
 */
data class Transcript(
    val id: String,
    val mailboxId: IdLong<Mailbox>,
    val customerId: IdLong<Customer>,
    val agentId: Long,
    val beaconId: String,
    val preview: String,
    val events: List<TranscriptEvent> = emptyList(),
    val agents: List<TranscriptAgent> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val customFields: List<CustomField> = emptyList(),
    val timeline: List<TranscriptTimeline> = emptyList(),
    val createdAt: ZonedDateTime,
    val endedAt: ZonedDateTime
)
