/*
 * Serves a mailbox's workflows as a paged flow and marks workflows read through one client data
 * source. The Pager calls the factory to build a new QueryDataSource for the mailbox value and
 * query each time paging needs a source.
 */
package workflows.data

import androidx.paging.Pager
import androidx.paging.PagingData
import ids.MailboxId
import app.paging.ApiPagingConfig
import app.search.QueryDataSource
import app.search.WorkflowsClientDataSource
import androidx.paging.map
import com.melvinia.mobile.lib.app.domain.workflows.model.Workflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WorkflowPagingRepository(
    private val workflowsClientDataSource: WorkflowsClientDataSource
) : WorkflowRepository {

    private fun createPagingSource(
        mailboxId: MailboxId,
        query: String
    ) = QueryDataSource(mailboxId = mailboxId.value, query = query, dataSource = workflowsClientDataSource)

    override fun pagedWorkflows(
        mailboxId: MailboxId,
        query: String
    ): Flow<PagingData<Workflow>> = Pager(
        config = ApiPagingConfig.default(),
        pagingSourceFactory = { createPagingSource(mailboxId, query) }
    ).flow.map { page -> page.map { it as Workflow } }

    override suspend fun markWorkflowsRead(
        mailboxId: MailboxId,
        ids: List<MailboxId>
    ) {

        val result =
            workflowsClientDataSource.runWorkflow(
                workflowId = mailboxId.value,
                tags = ids.map { it.value.toString() }
            )

        // A failed call reaches the caller as an exception instead of being dropped.
        result.getOrThrow()
    }
}
