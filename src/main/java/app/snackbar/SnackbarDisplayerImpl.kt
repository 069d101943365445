package app.snackbar

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import net.melvinia.android.R

/**
 * Shows its messages on the content view of the given activity.
 */
class SnackbarDisplayerImpl(private val activity: Activity) : SnackbarDisplayer {

    override fun showOfflineMessage() {
        Snackbar.make(
            activity.findViewById(android.R.id.content),
            R.string.you_are_offline,
            Snackbar.LENGTH_LONG
        ).show()
    }
}
