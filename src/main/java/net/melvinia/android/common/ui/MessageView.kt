/*
 * A banner view that inflates its own message layout into itself once XML inflation finishes. It
 * then shows an error, closed-folder or no-connection message by setting a background color, an
 * icon and a title, and makes itself visible. Every show method goes through showMessage, which
 * looks up the image and title children on each call. Those children exist only after
 * onFinishInflate has run.
 */
package net.melvinia.android.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import net.melvinia.android.R
import net.melvinia.android.common.extensions.invisible
import net.melvinia.android.common.extensions.show

class MessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children come from R.layout.message_view, so showMessage's findViewById lookups fail
        // if called before this has run.
        View.inflate(context, R.layout.message_view, this)
    }

    fun showErrorMessage(message: String) {
        setBackgroundColor(resources.getColor(R.color.hs_red))
        showMessage(R.mipmap.ic_error_outline_white, message)
    }

    fun showClosedFolder() {
        setBackgroundColor(resources.getColor(R.color.hs_mid_gray))
        showMessage(
            R.drawable.ic_sleep_zzz,
            resources.getString(R.string.closed_folder_title)
        )
    }

    fun showNoConnection() {
        setBackgroundColor(resources.getColor(R.color.hs_mid_gray))
        showMessage(
            R.drawable.ic_sleep_zzz,
            resources.getString(R.string.no_connection_title)
        )
        show()
    }

    private fun showMessage(@DrawableRes imageRes: Int, message: String) {
        findViewById<ImageView>(R.id.messageViewImage).setImageResource(imageRes)
        findViewById<BaselineGridTextView>(R.id.messageViewTitle).text = message
        show()
    }

    fun hide() {
        invisible()
    }
}
