package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

object FileIntentFactory {
    /**
     * A view intent for the file. Without a mime type, it is guessed from the file extension, and
     * any type is allowed when that fails too.
     */
    fun createIntent(context: Context, uri: Uri, mimeType: String?): Intent {
        val type = mimeType
            ?: MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: "*/*"
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
