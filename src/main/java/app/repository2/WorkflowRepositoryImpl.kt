/*
 * Adapts WorkflowService to the workflow client data source and reports outcomes as HsResult
 * values instead of throwing. A completed call yields success, and any exception becomes a failure
 * wrapping ExceptionMapper.toCommonMelviNiaException's result.
 */
package app.repository2

import app.api3.WorkflowService
import app.mapper2.ExceptionMapper
import app.mapper2.WorkflowPageMapper
import app.result.HsResult
import app.search.WorkflowsClientDataSource
import com.melvinia.api.model.request.workflows.RunWorkflowBody
import com.melvinia.domain.model.workflow.WorkflowPage

internal class WorkflowRepositoryImpl(
    private val workflowsService: WorkflowService,
    private val workflowsMapper: WorkflowPageMapper,
) : WorkflowsClientDataSource {

    override suspend fun runWorkflow(workflowId: Long, tags: List<String>): HsResult<Unit> {
        return try {
            // Each tag must parse as a Long, and a non-numeric tag throws NumberFormatException,
            // which the catch turns into a failure. The set drops duplicates, so ["3","3","7"]
            // becomes {3, 7}.
            val requestBody = RunWorkflowBody(tags.map { it.toLong() }.toSet())
            workflowsService.runWorkflow(workflowId, requestBody)
            HsResult.success(Unit)
        } catch (e: Exception) {
            HsResult.failure(ExceptionMapper.toCommonMelviNiaException(e))
        }
    }

    override suspend fun getWorkflowPages(
        workflowId: Long,
        query: String,
        pageSize: Int,
        page: Int
    ): HsResult<WorkflowPage> {
        return try {
            // The service takes page before pageSize, the reverse of this method's parameter
            // order.
            val page2 = workflowsService.getWorkflows(workflowId, query, page, pageSize)
            HsResult.success(workflowsMapper.toWorkflowPage(page2))
        } catch (e: Exception) {
            HsResult.failure(ExceptionMapper.toCommonMelviNiaException(e))
        }
    }
}
