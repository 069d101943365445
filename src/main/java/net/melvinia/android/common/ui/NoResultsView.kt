/*
 * An empty-state view that inflates R.layout.no_results into itself when XML inflation finishes.
 * It then shows either a generic no-results or a no-search-results icon and title, and becomes
 * visible. Both show methods funnel into showContent, which finds the children on every call, so
 * it works only after onFinishInflate.
 */
package net.melvinia.android.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.melvinia.android.R
import net.melvinia.android.common.extensions.invisible
import net.melvinia.android.common.extensions.show

class NoResultsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        View.inflate(context, R.layout.no_results, this)
    }

    fun showNoResults() {
        showContent(R.drawable.ic_no_results, R.string.no_results)
    }

    fun showNoSearchResults() {
        showContent(R.mipmap.ic_error_outline_white, R.string.no_search_results)
    }

    private fun showContent(@DrawableRes imageRes: Int, @StringRes title: Int) {
        findViewById<ImageView>(R.id.noResultsImage).setImageResource(imageRes)
        // Takes a string resource id and resolves the text from resources, unlike MessageView,
        // which receives a ready string.
        findViewById<BaselineGridTextView>(R.id.noResultsTitle).setText(title)
        show()
    }

    fun hide() {
        invisible()
    }
}
