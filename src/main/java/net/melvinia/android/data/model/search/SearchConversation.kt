/*
 * Holds one conversation search hit in a Parcelable form for the UI, built from an ApiSearchItem
 * by the companion factory. The factory copies most fields directly, renames threadCount to
 * threads, attachments to hasAttachments and mailboxid to mailboxId, and converts tags and status
 * into their UI models.
 */
package net.melvinia.android.data.model.search

import android.os.Parcelable
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.TagUi
import kotlinx.parcelize.Parcelize
import app.tag.mapping.toTagDetailUi
import net.melvinia.android.api.responses.search.ApiSearchItem
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.toStatusUi

@Parcelize
data class SearchConversation(
    val id: Long,
    val customerId: Long,
    val customerName: String,
    val displaySubject: String,
    val preview: String?,
    val displayDate: String,
    val tags: List<TagUi>,
    val threads: Long,
    val hasAttachments: Boolean,
    val status: StatusUi,
    val mailboxId : Long
) : Parcelable {

    companion object {
        fun from(apiSearchItem: ApiSearchItem): SearchConversation {
            return SearchConversation(
                id = apiSearchItem.id,
                customerId = apiSearchItem.customerId,
                customerName = apiSearchItem.customerName,
                displaySubject = apiSearchItem.displaySubject,
                preview = apiSearchItem.preview,
                displayDate = apiSearchItem.displayDate,
                tags = apiSearchItem.tags.map { it.toTagDetailUi() },
                threads = apiSearchItem.threadCount,
                hasAttachments = apiSearchItem.attachments,
                status = Status.from(apiSearchItem.status).toStatusUi(),
                mailboxId = apiSearchItem.mailboxid
            )
        }
    }
}
