/*
 * Downloads a conversation attachment over REST and saves it inside a given directory.
 * downloadAttachment builds an encoded request path, calls the lazily created conversations API,
 * checks that the file name resolves under the destination, then streams the body to disk. Any
 * failure, including its own, is passed through toMelviNiaException.
 */
package api.services

import app.api.BaseApiClient
import app.api.ResponseExceptionMapper
import app.http.RestApiFactory
import java.nio.charset.StandardCharsets
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import net.melvinia.android.api.ConversationsApiRest
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.extensions.toMelviNiaException
import net.melvinia.android.api.requests.conversations.parameters.GetAttachmentDataParameters
import okhttp3.ResponseBody
import okio.buffer
import okio.sink

class AttachmentDownloader(
    private val restApiFactory: RestApiFactory,
    gson: Gson
) : BaseApiClient(restApiFactory, gson) {

    /**
     * Built on first use, then reused for every later download by this instance.
     */
    private val conversationsApi: ConversationsApiRest by lazy { createConversationsApi() }

    private fun createConversationsApi(): ConversationsApiRest = this
        .createRestApi(ConversationsApiRest::class.java)

    private fun buildDownloadPath(parameters: GetAttachmentDataParameters): String {
        // Form-style encoding turns "/" into "%2F" and spaces are then written as "%20", so a file
        // name cannot add path segments to the request.
        val encodedFileName = URLEncoder.encode(parameters.filename, StandardCharsets.UTF_8.name())
            .replace("+", "%20")

        return "/${parameters.conversationId}/attachments/${parameters.attachmentId}/data/$encodedFileName"
    }

    private fun resolveInside(destination: File, fileName: String): File? {
        val base = destination.canonicalFile
        val target = File(destination, fileName).canonicalFile
        // Both paths are canonical, so "..", "." and doubled separators are already resolved. With
        // destination /data/x, the name "../y" gives /data/y, which lacks the prefix "/data/x/"
        // and yields null. Adding the separator also rejects a sibling such as /data/xy.
        return if (target.parentFile != null && target.path.startsWith(base.path + File.separator)) target else null
    }

    // Copies the body into the file in 8 KiB chunks; returns null when writing fails.
    private fun writeBodyTo(body: ResponseBody, outputFile: File): File? {
        try {
            body.source().use { inputStream ->
                outputFile.sink().buffer().use { outputStream ->
                    val buffer = outputStream.buffer

                    // read moves up to 8192 bytes into the sink's own buffer and returns -1 at end
                    // of input. emitCompleteSegments then writes only full segments, so memory use
                    // stays bounded.
                    while (inputStream.read(buffer, 8192) != -1L) {
                        outputStream.emitCompleteSegments()
                    }
                    // Writes the last partial segment, which emitCompleteSegments leaves behind.
                    outputStream.flush()
                }
            }
        } catch (ex: IOException) {
            return null
        }

        return outputFile
    }

    // region CRUD
    suspend fun downloadAttachment(
        parameters: GetAttachmentDataParameters,
        destination: File
    ): File {
        try {
            val attachmentPath = buildDownloadPath(parameters)
            val response = conversationsApi.downloadAttachment(attachmentPath)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val destinationFile = resolveInside(destination, parameters.filename)
                        ?: throw MelviNiaApiException("Attachment couldn't be saved on disk. Url $attachmentPath.")
                    val saved = writeBodyTo(body, destinationFile)
                    if (saved != null) return saved
                    else throw MelviNiaApiException("Attachment couldn't be saved on disk. Url $attachmentPath.")
                }
            }

            // Reached both for a non-successful response and for a successful one with a null
            // body.
            throw MelviNiaApiException("Attachment couldn't be downloaded. Url $attachmentPath.")
        } catch (ex: Exception) {
            // Also catches the MelviNiaApiException thrown above, so every exception leaves
            // through the same mapper.
            throw ex.toMelviNiaException(ResponseExceptionMapper(null, this))
        }
    }
    // endregion
}
