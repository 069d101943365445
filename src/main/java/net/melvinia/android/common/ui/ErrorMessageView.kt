/*
 * A LinearLayout that adds its own error layout once XML inflation finishes, then shows a text
 * message with the retry button hidden. Child views found by id are kept in a map, so repeated
 * showError calls skip findViewById; showError has to come after onFinishInflate, or the casts
 * fail.
 */
package net.melvinia.android.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show

class ErrorMessageView : LinearLayout {

    private val viewCache = HashMap<Int, View>()
    /**
     * A null lookup is stored as null, which still fails the check, so a missing view is searched
     * again on each call.
     */
    private fun getCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id)
        }
        return viewCache[id]
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun showError(text: String) {
        val errorMessageTitle = getCachedView(R.id.errorMessageTitle) as TextView
        errorMessageTitle.text = text

        val retryButton = getCachedView(R.id.errorMessageRetryButton) as Button
        retryButton.hide()

        this.show()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Adds the layout as children of this view.
        View.inflate(context, R.layout.common_ui_error_message_view, this)
    }
}
