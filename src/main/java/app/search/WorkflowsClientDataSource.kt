package app.search

import app.result.HsResult
import com.melvinia.domain.model.workflow.WorkflowPage

/**
 * The workflows API: runs a workflow on conversations and pages through a mailbox's workflows.
 */
interface WorkflowsClientDataSource {
    suspend fun runWorkflow(workflowId: Long, tags: List<String>): HsResult<Unit>

    suspend fun getWorkflowPages(workflowId: Long, query: String, pageSize: Int, page: Int): HsResult<WorkflowPage>
}
