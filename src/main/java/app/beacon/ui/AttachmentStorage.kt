package app.beacon.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.documentfile.DocumentFileCompat
import com.melvinia.beacon.internal.presentation.extensions.extension
import com.melvinia.beacon.internal.presentation.extensions.isContentScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal class AttachmentStorage(
    private val context: Context,
    private val permissions: UriPermissionManager
) {

    fun toDocumentFile(documentUri: Uri): DocumentFileCompat {
        val path = documentUri.path
        return when {
            documentUri.isContentScheme() -> DocumentFileCompat.create(context, documentUri)
            path != null -> DocumentFileCompat.fromFile(File(path))
            else -> throw FileNotFoundException("Not found: $documentUri")
        }
    }

    val cacheDirectory get() = context.cacheDir

    /**
     * mkdir creates only the last level, so the parent folder must already exist; the default
     * parent is the app's files directory.
     */
    fun getBeaconDirectory(parentFolder: File = filesDirectory) =
        File(parentFolder, "beacon/").apply { if (!exists()) mkdir() }

    private val filesDirectory get() = context.filesDir

    private val fileUriPrefix: String
        get() {
            val prefix = StringBuilder()
            val cacheParent = context.filesDir.parent
            if (cacheParent != null) {
                prefix.append("file://").append(cacheParent).append('/')
            }
            return prefix.toString()
        }

    suspend fun copyToTempFile(uri: Uri) = withContext(Dispatchers.IO) {
        // A failure to persist the grant is logged inside the manager, not thrown, so the copy is
        // still tried.
        permissions.persistUriPermission(uri)

        val documentFile = toDocumentFile(uri)

        // A nameless document makes this block yield null, which the outer elvis turns into an
        // IOException. A failure while creating or copying the temp file is rethrown as an
        // IOException too.
        documentFile.name?.let {
            try {
                val tmpFile = File.createTempFile("hs_", ".${documentFile.extension()}", getBeaconDirectory())
                documentFile.copyToFile(tmpFile)
                Uri.fromFile(tmpFile)
            } catch (e: Exception) {
                throw IOException("Exception copying content to file")
            }
        }
    } ?: throw IOException("Exception copying content to file")

    /**
     * Creates the beacon folder if it is absent and deletes its direct children; when listFiles
     * returns null there is nothing to delete.
     */
    suspend fun clearCache(file: File = filesDirectory) = withContext(Dispatchers.IO) {
        File(file, "beacon/").apply {
            mkdir()
            listFiles()?.forEach { it.delete() }
        }
    }

    fun isAppFileUri(uri: Uri) = uri.toString().startsWith(fileUriPrefix)

    companion object {
        fun createOpenFileIntent(context: Context, attachment: File): Intent {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under that provider's configured paths.
            val uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".hs.beacon.attachmentsProvider",
                attachment
            )
            val mimeType =
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

            val openIntent = Intent(Intent.ACTION_VIEW)

            // Assigning flags replaces any earlier ones, so the read grant is added afterwards to
            // let the receiving app open the content URI.
            openIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (mimeType != null && mimeType.isNotEmpty()) {
                openIntent.setDataAndType(uri, mimeType)
            } else {
                openIntent.setDataAndType(uri, "*/*")
            }

            return openIntent
        }
    }
}
