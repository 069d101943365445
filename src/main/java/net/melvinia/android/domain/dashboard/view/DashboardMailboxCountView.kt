/*
 * Gives a text view the mailbox count background drawable when it is inflated from XML, and keeps
 * whatever padding the layout set.
 */
package net.melvinia.android.domain.dashboard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.melvinia.android.R

class DashboardMailboxCountView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyBackground(context)
    }

    private fun applyBackground(context: Context) {
        val background = ContextCompat.getDrawable(context, R.drawable.bg_mailbox_count)
        // Padding is saved before the background changes, because a drawable with its own padding
        // can replace the view's, and is restored afterwards.
        val left = paddingLeft
        val top = paddingTop
        val right = paddingRight
        val bottom = paddingBottom
        setBackgroundCompat(background)
        setPadding(left, top, right, bottom)
    }

    private fun setBackgroundCompat(background: Drawable?) {
        setBackground(background)
    }
}
