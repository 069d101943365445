package workflows.data

import androidx.paging.PagingData
import com.melvinia.mobile.lib.app.domain.workflows.model.Workflow
import ids.MailboxId
import kotlinx.coroutines.flow.Flow

/**
 * A mailbox's manual workflows, paged and searchable, and running one of them.
 */
interface WorkflowRepository {

    fun pagedWorkflows(mailboxId: MailboxId, query: String): Flow<PagingData<Workflow>>

    /**
     * Runs the workflow [mailboxId] on the conversations [ids]; throws when the API refuses.
     */
    suspend fun markWorkflowsRead(mailboxId: MailboxId, ids: List<MailboxId>)
}
