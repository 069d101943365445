package workflows.data

import androidx.paging.Pager
import androidx.paging.PagingData
import app.mailbox.MailboxId
import app.paging.ApiPagingConfig
import app.search.QueryDataSource
import app.search.WorkflowsClientDataSource
import kotlinx.coroutines.flow.Flow

class WorkflowPagingRepository(
    private val workflowsClientDataSource: WorkflowsClientDataSource
) : WorkflowRepository {

    private fun createPagingSource(
        mailboxId: MailboxId,
        query: String
    ) = QueryDataSource(mailboxId = mailboxId.id, query = query, dataSource = workflowsClientDataSource)

    override fun pagedWorkflows(
        mailboxId: MailboxId,
        query: String
    ): Flow<PagingData<Workflow>> = Pager(
        config = ApiPagingConfig.default(),
        pagingSourceFactory = { createPagingSource(mailboxId, query) }
    ).flow

    override suspend fun markWorkflowsRead(
        mailboxId: MailboxId,
        ids: List<MailboxId>
    ) {

        val result =
            workflowsClientDataSource.markWorkflowsRead(
                mailboxId = mailboxId.id,
                workflowIds = ids.map { it.id }
            )

        // A failed result is rethrown to the caller; success returns Unit.
        result.getOrThrow()
    }
}
