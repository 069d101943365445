/*
 * Resolves a URI string into an AttachmentFile. Content URIs are copied into the app cache
 * directory under their display name, while file URIs are used in place. The MIME type falls back
 * to a generic binary type when none is reported. deleteCachedFile removes only files that sit
 * directly in the cache directory, so file-scheme attachments outside it are left alone.
 */
package app.service

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import java.io.File

class AttachmentLoader(private val context: Context) {

    fun loadAttachment(uriString: String): AttachmentFile {
        val uri = Uri.parse(uriString)

        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> loadContentAttachment(uri)
            ContentResolver.SCHEME_FILE -> loadFileAttachment(uri)
            else -> throw IllegalArgumentException("Unsupported Uri scheme: ${uri.scheme}")
        }
    }

    fun deleteCachedFile(file: File) {
        // The parent path string must match exactly, so files in cache subdirectories are kept.
        val isInCache = (file.parent == context.cacheDir.path)
        if (isInCache) {
            file.delete()
        }
    }

    private fun loadContentAttachment(uri: Uri): AttachmentFile {
        val attachment = DocumentFile.fromSingleUri(context, uri)
            ?: throw IllegalArgumentException("Unreadable Uri: $uri")
        val name = attachment.name.orEmpty()

        // Only the last path segment is used so the copy stays inside the cache directory
        val cacheFile = File(context.cacheDir, File(name).name)
        // An existing cache file with the same name is overwritten; if the resolver gives no
        // stream, nothing is copied.
        context.contentResolver.openInputStream(uri)?.use { input ->
            cacheFile.outputStream().use { input.copyTo(it) }
        }
        return AttachmentFile(
            file = cacheFile,
            documentFileName = name,
            documentType = attachment.type ?: DEFAULT_MIME_TYPE
        )
    }

    private fun loadFileAttachment(uri: Uri): AttachmentFile {
        val file = File(uri.path ?: throw IllegalArgumentException("File path is null"))
        val attachment = DocumentFile.fromFile(file)

        return AttachmentFile(
            file = file,
            documentFileName = attachment.name.orEmpty(),
            documentType = attachment.type ?: DEFAULT_MIME_TYPE
        )
    }

    private companion object {
        const val DEFAULT_MIME_TYPE = "application/octet-stream"
    }
}
