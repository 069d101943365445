/*
 * Asks the content resolver to keep read and write access to a document across restarts. When the
 * URI was not granted persistably, the SecurityException is logged and swallowed, so callers carry
 * on.
 */
package app.beacon.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class UriPermissionManager(private val context: Context) {
    fun persistUriPermission(document: Uri) {
        try {
            context.contentResolver.takePersistableUriPermission(
                document,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: SecurityException) {
            timber.log.Timber.log(5, e, "We were not offered any persistable permissions")
        }
    }
}
