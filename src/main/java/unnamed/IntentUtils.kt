/*
 * Context helpers that launch an email composer for valid addresses and open an app's store page,
 * falling back from the store app to the web listing.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melvinia.common.extensions.isValidEmail

fun Context.canSendEmail(email: String): Boolean {
    return canSendEmails(arrayOf(email))
}

/**
 * Returns false without launching anything if any address fails isValidEmail. Otherwise it starts
 * the send intent only when some activity resolves it, and returns whether one did.
 */
fun Context.canSendEmails(emails: Array<String>): Boolean {
    emails.forEach { email ->
        if(!email.isValidEmail()) {
            return false
        }
    }
    val emailIntent = Intent(Intent.ACTION_SEND).apply {
        type = "*/*"
        putExtra(Intent.EXTRA_EMAIL, emails)
    }
    val hasMailReader = packageManager?.let { emailIntent.resolveActivity(it) } != null

    if (hasMailReader) {
        startActivity(emailIntent)
    }
    return hasMailReader
}

/**
 * A null packageName means this app's own package.
 */
fun Context.openPlayStore(
        packageName: String? = null,
        onFailure: (() -> Unit)? = null
) {
    val uri = Uri.parse("market://details?id=${packageName ?: getPackageName()}")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
        `package` = "com.android.vending"
    }
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // No Play Store app: fall back to the web listing
        try {
            val link = Uri.parse("https://play.google.com/store/apps/details?id=${packageName ?: getPackageName()}")
            startActivity(Intent(Intent.ACTION_VIEW, link))
        } catch (e: ActivityNotFoundException) {
            // Runs only when neither the store app nor any web handler accepts the link.
            onFailure?.invoke()
        }
    }
}
