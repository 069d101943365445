package app.service

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.commonsware.cwac.document.a_2
import com.melvinia.domain.model.conversation.thread.AttachmentFile
import java.io.File

class AttachmentLoader(private val context: Context) {

    /**
     * Only content and file schemes are accepted; any other scheme, or none, throws
     * IllegalArgumentException.
     */
    fun loadAttachment(uriString: String): AttachmentFile {
        val uri = Uri.parse(uriString)

        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> loadContentAttachment(uri)
            ContentResolver.SCHEME_FILE -> loadFileAttachment(uri)
            else -> throw IllegalArgumentException("Unsupported Uri scheme: ${uri.scheme}")
        }
    }

    /**
     * Only files directly inside cacheDir are deleted, so file-scheme attachments elsewhere and
     * files in cache subdirectories are kept.
     */
    fun deleteCachedFile(file: File) {
        val isInCache = (file.parent == context.cacheDir.path)
        if (isInCache) {
            file.delete()
        }
    }

    private fun loadContentAttachment(uri: Uri): AttachmentFile {
        val attachment = a_2.e(context, uri)

        // Only the last path segment is used so the copy stays inside the cache directory
        val cacheFile = File(context.cacheDir, File(attachment.f()).name)
        // Two attachments with the same file name share one cache file, so the later copy
        // overwrites the earlier.
        attachment.b(cacheFile)
        return AttachmentFile(
            filename = attachment.f(),
            content = cacheFile,
            mimeType = attachment.g()
        )
    }

    private fun loadFileAttachment(uri: Uri): AttachmentFile {
        // File-scheme attachments are used in place, not copied into the cache.
        val file = File(uri.path ?: throw IllegalArgumentException("File path is null"))
        val attachment: a_2 = a_2.d(file)

        return AttachmentFile(
            filename = attachment.f(),
            content = file,
            mimeType = attachment.g()
        )
    }
}
