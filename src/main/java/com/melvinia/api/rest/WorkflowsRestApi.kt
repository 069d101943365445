/*
 * Declares suspending Retrofit endpoints to search and page a mailbox's workflows and to run one
 * workflow with a RunWorkflowBody.
 */
package com.melvinia.api.rest

import com.melvinia.api.model.request.workflows.RunWorkflowBody
import com.melvinia.api.model.response.workflow.WorkflowPageApi
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WorkflowsRestApi {

    /**
     * query, limit and page are all nullable, and Retrofit drops each null one from the URL. A
     * call with all three null sends no query string at all.
     */
    @GET("/mailboxes/{mailboxId}/workflows")
    suspend fun getWorkflows(
            @Path("mailboxId") mailboxId: Long,
            @Query("query") query: String?,
            @Query("limit") limit: Int?,
            @Query("page") page: Int?
    ): WorkflowPageApi

    @POST("/workflows/{workflowId}/run")
    suspend fun runWorkflow(
            @Path("workflowId") workflowId: Long,
            @Body body: RunWorkflowBody
    )

}
