/*
 * One conversation search hit, carrying ids, subject, preview, customer, date, tags and status as
 * the API sends them.
 */
package net.melvinia.android.api.responses.search

import com.google.gson.annotations.SerializedName
import net.melvinia.android.api.responses.conversations.ApiTag

/**
 * No parameter has a default, so Gson creates this without calling the Kotlin constructor. A key
 * missing from the JSON then leaves that field null or zero, despite the non-null types. The JSON
 * key customerid maps to customerId, while mailboxid keeps its lowercase name.
 */
data class ApiSearchItem(
    @SerializedName(value = "id") val id: Long,
    @SerializedName(value = "number") val number: Long,
    @SerializedName(value = "mailboxid") val mailboxid: Long,
    @SerializedName(value = "attachments") val attachments: Boolean,
    @SerializedName(value = "displaySubject") val displaySubject: String,
    @SerializedName(value = "threadCount") val threadCount: Long,
    @SerializedName(value = "preview") val preview: String,
    @SerializedName(value = "customerName") val customerName: String,
    @SerializedName(value = "modifiedAt") val modifiedAt: Long,
    @SerializedName(value = "displayDate") val displayDate: String,
    @SerializedName(value = "tags") val tags: List<ApiTag>,
    @SerializedName(value = "customerid") val customerId: Long,
    @SerializedName(value = "status") val status: Int
)
