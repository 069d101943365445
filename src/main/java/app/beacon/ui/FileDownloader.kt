/*
 * Hands image downloads to the system DownloadManager and reports when they finish. Each
 * enqueueDownload call registers its own non-exported receiver before queuing the request. The
 * receiver runs the callback on the first download-complete broadcast and then unregisters itself.
 */
package app.beacon.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.melvinia.beacon.internal.presentation.extensions.imageUrlNameAndExtension

internal class FileDownloader(
    private val context: Context
) {

    class DownloadCompleteReceiver(private val onDownloadComplete: () -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any finished download triggers this, since the broadcast's download id is not
            // compared with the queued one.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                onDownloadComplete()
                context.unregisterReceiver(this)
            }
        }
    }

    fun enqueueDownload(url: String, onDownloadComplete: () -> Unit) {
        ContextCompat.registerReceiver(
            context,
            DownloadCompleteReceiver(onDownloadComplete),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val request = DownloadManager.Request(Uri.parse(url))
        // Falls back to image.png when no name can be taken from the URL; the file is saved in the
        // public Downloads folder under this name.
        val fileName = imageUrlNameAndExtension(url) ?: "image.png"

        request.setTitle(fileName)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        // The returned download id is not kept, so completion is known only through the receiver.
        val mManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        mManager.enqueue(request)
    }

    companion object
}
