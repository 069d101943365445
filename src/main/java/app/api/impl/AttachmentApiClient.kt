/*
 * Calls the attachment REST endpoints of a conversation to upload, delete and download attachments
 * behind AttachmentService. Each endpoint call runs inside executeRequest, which turns any thrown
 * exception into a MelviNiaApiException subtype and hands HTTP error responses to the mapper held
 * by the injected ExceptionMapperHolder. Upload first wraps the file as a multipart part, and
 * download hands back the response body as a byte stream.
 */
package app.api.impl

import app.api3.AttachmentService
import app.http.ExceptionMapperHolder
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.NetworkApiException
import com.melvinia.api.exception.NoConnectionIOException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.ParsingApiException
import com.melvinia.api.exception.TimeoutApiException
import com.melvinia.api.exception.UnknownMelviNiaApiException
import com.melvinia.api.model.response.conversation.AttachmentUploadApi
import com.melvinia.api.rest.AttachmentsRestApi
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import net.melvinia.android.api.model.attachments.MelviNiaAttachment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

class AttachmentApiClient(
    private val attachmentsRestApi: AttachmentsRestApi,
    private val httpRequestExecutor: ExceptionMapperHolder
) : AttachmentService {

    override suspend fun uploadAttachment(
        conversationId: Long,
        threadId: Long,
        file: File,
        mimeType: String,
        partName: String
    ): AttachmentUploadApi {
        // The file is sent as the request body with the given MIME type, under the form field
        // named by partName.
        val part = MelviNiaAttachment.createFilePart(
            partName,
            file.asRequestBody(mimeType.toMediaType())
        )
        return executeRequest<AttachmentUploadApi> {
            attachmentsRestApi.uploadAttachment(conversationId, threadId, part)
        }
    }

    override suspend fun deleteAttachment(
        conversationId: Long,
        attachmentId: Long
    ) {
        // With Unit as the result type, a KotlinNullPointerException thrown by the call counts as
        // success instead of an error.
        executeRequest<Unit> {
            attachmentsRestApi.deleteAttachment(
                conversationId,
                attachmentId
            )
        }
    }

    override suspend fun downloadAttachment(conversationId: Long, attachmentId: Long): InputStream {
        val response =
            executeRequest {
                attachmentsRestApi.downloadAttachment(
                    conversationId,
                    attachmentId
                )
            }
        // A null body raises ParsingApiException instead of returning null, so callers always get
        // a stream or an exception.
        return response.body()?.byteStream() ?: throw ParsingApiException(
            Throwable("There was a problem downloading the attachment. The response body was null")
        )
    }

    // Runs the request and maps any failure to a MelviNiaApiException.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> executeRequest(block: () -> T): T {
        try {
            return block()
        } catch (e: Exception) {
            // This Unit check is resolved at compile time through the reified type, so calls
            // returning data still get the exception mapped.
            if (e is KotlinNullPointerException && T::class == Unit::class) {
                return Unit as T
            }
            // The first matching branch wins, so an exception that is already a
            // MelviNiaApiException is rethrown unchanged, a socket timeout becomes
            // TimeoutApiException, other IOExceptions become NetworkApiException, and anything
            // unmatched becomes ParsingApiException.
            throw when (e) {
                is MelviNiaApiException -> e
                is SocketTimeoutException -> TimeoutApiException(e)
                is HttpException -> e.response()?.let {
                    // The HTTP response is handed to the shared mapper; without a response the
                    // error becomes UnknownMelviNiaApiException.
                    httpRequestExecutor.melviNiaApiExceptionMapper.fromRetrofitResponse(it)
                } ?: UnknownMelviNiaApiException(e)
                is NoConnectionIOException -> OnlineConnectionNeededException()
                is IOException -> NetworkApiException(e)
                else -> ParsingApiException(e)
            }
        }
    }
}
