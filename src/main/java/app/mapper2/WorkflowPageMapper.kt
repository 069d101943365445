/*
 * Maps a page of workflows from the API into a PaginationPage, copying page, pages and count as
 * given and converting items in their original order.
 */
package app.mapper2

import app.paging.PaginationPage
import ids.MailboxId as WorkflowId
import com.melvinia.api.model.response.workflow.WorkflowApi
import com.melvinia.api.model.response.workflow.WorkflowPageApi
import com.melvinia.mobile.lib.app.domain.workflows.model.Workflow
import com.melvinia.mobile.lib.app.domain.workflows.model.WorkflowType

class WorkflowPageMapper {
    /**
     * Every workflow is given type MANUAL whatever the API sent, and its id is wrapped in
     * WorkflowId, the alias imported for ids.MailboxId.
     */
    private fun WorkflowApi.toWorkflow(): Workflow =
        Workflow(
            id = WorkflowId(id),
            name = name,
            type = WorkflowType.MANUAL,
        )

    fun toWorkflowPage(workflowPageApi: WorkflowPageApi): PaginationPage =
        PaginationPage(
            page = workflowPageApi.page,
            pages = workflowPageApi.pages,
            count = workflowPageApi.count,
            items = workflowPageApi.items.map { it.toWorkflow() },
        )
}
