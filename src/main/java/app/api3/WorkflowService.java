/*
 * Declares two Kotlin suspend functions: a paged listing for one mailbox filtered by a type
 * string, and a run call on one conversation.
 */
package app.api3;

import com.melvinia.api.model.request.workflows.RunWorkflowBody;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.melvinia.api.model.response.workflow.WorkflowPageApi;

public interface WorkflowService {
    Object getWorkflows(long mailboxId, String type, int page, int pageSize, Continuation<? super WorkflowPageApi> continuation);

    Object runWorkflow(long conversationId, RunWorkflowBody runWorkflowBody, Continuation<? super Unit> continuation);
}
