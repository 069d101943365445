/*
 * Fetches custom field definitions from the mailbox API and serves them to callers from the local
 * cache. A forced refresh pulls every page and overwrites the cache before reading. Any other load
 * mode only reads what is cached, so an uncached mailbox yields an empty list. Cached rows are
 * converted to LegacyCustomField.
 */
package customfields

import app.api2.ConversationsApi
import app.api2.MailboxesApi
import net.melvinia.android.api.responses.mailboxes.ApiField
import net.melvinia.android.domain.conversations.model.LegacyCustomField
import net.melvinia.android.domain.conversations.model.LoadMode

internal class CustomFieldsRepository(
    private val mailboxService: MailboxesApi,
    private val customFieldsLocalCache: CustomFieldsCache,
    private val conversationsService: ConversationsApi
) : CustomFieldsRepository2 {

    // Loads the first page, then every further page the first response reports.
    private suspend fun fetchAllPages(mailboxId: Long): List<ApiField> {
        val fields = mutableListOf<ApiField>()
        val firstPage = mailboxService.getFields(mailboxId, 1)
        fields.addAll(firstPage.items)
        // When firstPage.pages is 1 or less the range is empty and no more requests are made; with
        // 3 pages, pages 2 and 3 are fetched.
        for (pageNumber in 2..firstPage.pages) {
            val page = mailboxService.getFields(mailboxId, pageNumber)
            fields.addAll(page.items)
        }
        return fields
    }

    override suspend fun loadCustomFields(mailboxId: Long, loadMode: LoadMode): List<LegacyCustomField> {
        // Any other mode skips the network entirely.
        if (loadMode == LoadMode.FORCE_REFRESH) {
            customFieldsLocalCache.saveFields(fetchAllPages(mailboxId), mailboxId)
        }
        return customFieldsLocalCache.loadFields(mailboxId).map { LegacyCustomField.from(it) }
    }
}
