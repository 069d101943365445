/*
 * Adapts the workflows REST API to WorkflowService by forwarding each suspend call and turning any
 * failure into the app's API exception types through mapException. getWorkflows returns the REST
 * page unchanged, and runWorkflow returns nothing. HTTP error responses go to the shared mapper
 * held by the ExceptionMapperHolder, and every other failure is mapped by its exception type.
 */
package app.api.impl

import app.api3.WorkflowService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.request.workflows.RunWorkflowBody
import com.melvinia.api.model.response.workflow.WorkflowPageApi
import com.melvinia.api.rest.WorkflowsRestApi
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.KotlinNullPointerException
import retrofit2.HttpException

/**
 * httpRequestExecutor is used only for its melviNiaApiExceptionMapper, which is applied to HTTP
 * error responses.
 */
internal class WorkflowApiClient(
    private val workflowsRestApi: WorkflowsRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder
) : WorkflowService {

    override suspend fun getWorkflows(
        id: Long,
        query: String,
        page: Int,
        size: Int
    ): WorkflowPageApi {
        return try {
            // The service's id is sent as mailboxId and size as limit, while query and page pass
            // through unchanged.
            workflowsRestApi.getWorkflows(
                mailboxId = id,
                query = query,
                page = page,
                limit = size
            )
        } catch (e: Exception) {
            // Every caught exception leaves as mapException's result, so callers see only the
            // mapped types. For example, a SocketTimeoutException arrives as TimeoutApiException.
            throw mapException(e)
        }
    }

    override suspend fun runWorkflow(
        id: Long,
        body: RunWorkflowBody
    ) {
        try {
            workflowsRestApi.runWorkflow(id, body)
        } catch (e: Exception) {
            // Swallowing the KotlinNullPointerException lets runWorkflow return normally. Every
            // other exception is mapped the same way as in getWorkflows.
            when (e) {
                // An empty response body surfaces as a KotlinNullPointerException; treat it as success
                is KotlinNullPointerException -> Unit
                else -> throw mapException(e)
            }
        }
    }

    /**
     * Order matters: NoConnectionIOException is tested before the broader IOException branch.
     * Anything left unmatched, including non-I/O failures, becomes ParsingApiException.
     * MelviNiaApiException passes through unchanged.
     */
    private fun mapException(e: Exception): Throwable =
        when (e) {
            is MelviNiaApiException -> e
            is SocketTimeoutException -> TimeoutApiException(e)
            is HttpException ->
                e.response()?.let {
                    // Only a response present on the HttpException reaches the shared mapper. A
                    // null response yields UnknownMelviNiaApiException instead.
                    httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it)
                } ?: UnknownMelviNiaApiException(e)
            is NoConnectionIOException -> OnlineConnectionNeededException()
            is IOException -> NetworkApiException(e)
            else -> ParsingApiException(e)
        }
}
