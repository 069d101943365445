package customfields

import net.melvinia.android.domain.conversations.model.LegacyCustomField
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * A mailbox's custom fields: fetched from the API on a forced refresh, otherwise from the cache.
 */
interface CustomFieldsRepository2 {

    suspend fun loadCustomFields(mailboxId: Long, loadMode: LoadMode): List<LegacyCustomField>
}
