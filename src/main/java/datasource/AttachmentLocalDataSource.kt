package datasource

import app.keys.AttachmentKey
import java.io.File
import java.io.InputStream

/**
 * Attachment bytes kept on the device, one entry per attachment key.
 */
interface AttachmentLocalDataSource {
    fun save(attachmentKey: AttachmentKey, inputStream: InputStream)
    fun delete(attachmentKey: AttachmentKey)
    fun clear()

    /** The attachment as a file under its own name, or null when it isn't stored. */
    fun fileFor(attachmentKey: AttachmentKey): File?
}
