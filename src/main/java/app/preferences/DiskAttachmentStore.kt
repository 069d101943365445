/*
 * Keeps message attachments in a DiskLruCache on disk and hands them out as ordinary files. save()
 * streams bytes into a cache entry keyed by toKey(). fileFor() copies that entry once into a
 * per-key directory under the cache, named with the attachment's file name, and returns that file.
 * save() deletes the copied directory so that the next fileFor() extracts the new bytes. Every
 * failure leaves through ExceptionMapper.
 */
package app.preferences

import app.keys.AttachmentKey
import app.logging.GlobalLogger
import app.mapper2.ExceptionMapper
import com.jakewharton.disklrucache.DiskLruCache
import datasource.AttachmentLocalDataSource
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

internal class DiskAttachmentStore(
    private var diskLruCache: DiskLruCache,
    private val appVersion: Int
) : AttachmentLocalDataSource {

    /**
     * Opens the cache in the message_attachments subdirectory with one value per entry and a 20
     * MiB limit. DiskLruCache discards entries that were written under another app version.
     */
    constructor(
        cacheDir: File,
        appVersion: Int
    ) : this(
        diskLruCache = DiskLruCache.open(
            File(cacheDir, "message_attachments"),
            appVersion,
            1,
            MAX_SIZE_BYTES
        ),
        appVersion = appVersion
    )

    override fun save(attachmentKey: AttachmentKey, inputStream: InputStream) {
        try {
            val editor = diskLruCache.edit(attachmentKey.toKey())
            // DiskLruCache returns null while another edit of the same key is open, and the save
            // is then skipped with only a log line.
            if (editor == null) {
                GlobalLogger.debug("There was an issue saving the attachment with key $attachmentKey")
            } else {
                val outputStream = editor.newOutputStream(0)
                try {
                    inputStream.copyStreams(outputStream)
                } catch (e: Exception) {
                    // Aborting drops the partly written value, so a failed copy never becomes the
                    // entry.
                    editor.abort()
                    throw e
                }
                editor.commit()
                // Removes any file that fileFor() extracted earlier, which would otherwise keep
                // the old bytes.
                File(diskLruCache.directory, attachmentKey.toKey()).deleteRecursively()
                diskLruCache.flush()
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun delete(attachmentKey: AttachmentKey) {
        try {
            diskLruCache.remove(attachmentKey.toKey())
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun clear() {
        try {
            // delete() also closes the cache, so it is opened again, empty, for later calls.
            diskLruCache.delete()
            diskLruCache = DiskLruCache.open(diskLruCache.directory, appVersion, 1, diskLruCache.maxSize)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override fun fileFor(attachmentKey: AttachmentKey): File? {
        return try {
            val snapshot = diskLruCache.get(attachmentKey.toKey())
            // A missing key yields null rather than an exception.
            if (snapshot == null) {
                null
            } else snapshot.use {
                val filename = attachmentKey.filename

                // Extract the cached entry into a file that keeps the attachment's own file name
                val attachmentDir = File(diskLruCache.directory, attachmentKey.toKey())
                val attachmentFile = File(attachmentDir, filename)
                // Canonical paths resolve ".." and separators in the filename. A file that does
                // not land directly in the entry's directory fails here and is mapped below.
                require(attachmentFile.isDirectlyInside(attachmentDir)) {
                    "Attachment file name does not resolve to a file in the cache directory"
                }
                // The copy happens only when no extracted file exists for the entry; save()
                // removes it. Later calls return the extracted file as it is.
                if (!attachmentFile.exists()) {
                    attachmentDir.mkdirs()
                    val inputStream = snapshot.getInputStream(0)
                    try {
                        inputStream.copyStreams(FileOutputStream(attachmentFile))
                    } catch (e: Exception) {
                        // Removing the partial file makes the next call copy again instead of
                        // returning a truncated file.
                        attachmentFile.delete()
                        throw e
                    }
                }

                attachmentFile
            }
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    /**
     * Example: the filename "../x" resolves to a file whose parent is the cache directory itself,
     * so this returns false.
     */
    private fun File.isDirectlyInside(directory: File): Boolean {
        return canonicalFile.parentFile == directory.canonicalFile
    }

    /**
     * Closes both streams when the copy ends or fails.
     */
    private fun InputStream.copyStreams(outputStream: OutputStream) {
        use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
    }

    companion object {
        private const val MAX_SIZE_BYTES = 20L * 1024 * 1024 // 20 MiB
    }
}
