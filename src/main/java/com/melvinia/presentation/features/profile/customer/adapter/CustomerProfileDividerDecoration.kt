/*
 * Draws a bottom divider under rows of selected view types in the customer profile list.
 * getItemOffsets reserves room below each such row, and onDraw paints the divider into that room.
 * Both use the same shouldDecorate test, so space and drawing stay in step. The divider is the
 * leading-inset drawable when it resolves; otherwise the base class's drawable is kept.
 */
package com.melvinia.presentation.features.profile.customer.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.CustomerProfileViewType
import net.melvinia.android.R
import numbers.roundToPixels

class CustomerProfileDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {
    private val bounds: Rect = Rect()

    init {
        // If the drawable can't be loaded, the divider already set by the base class stays in use.
        val drawable = ContextCompat.getDrawable(context, R.drawable.list_divider_leading_inset)
        if (drawable != null) {
            setDrawable(drawable)
        }
    }

    private fun drawDivider(divider: Drawable, view: View, parent: RecyclerView, canvas: Canvas) {
        val start: Int
        val end: Int

        // Get the start & end for the divider
        if (parent.clipToPadding) {
            start = parent.paddingLeft
            end = parent.width - parent.paddingRight

            canvas.clipRect(
                start,
                parent.paddingTop,
                end,
                parent.height - parent.paddingBottom
            )
        } else {
            start = 0
            end = parent.width
        }

        parent.getDecoratedBoundsWithMargins(view, bounds)
        // Adding translationY makes the divider follow rows while they animate. Taking top as
        // bottom minus the intrinsic height places the divider inside the offset reserved by
        // getItemOffsets.
        val bottom = bounds.bottom + view.translationY.roundToPixels()
        val left = start
        val right = end
        val top = bottom - divider.intrinsicHeight

        // Draw the divider
        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)
    }

    /**
     * Rows with no adapter position, or with no adapter, get no divider. Section titles and error
     * rows are excluded by the else branch.
     */
    private fun shouldDecorate(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val viewType = parent.adapter?.getItemViewType(position)?.let {
            CustomerProfileViewType.fromOrdinal(it)
        } ?: return false
        return when (viewType) {
            CustomerProfileViewType.EXTERNAL_SECTION,
            CustomerProfileViewType.EMAIL,
            CustomerProfileViewType.PHONE,
            CustomerProfileViewType.ADD_EMAIL,
            CustomerProfileViewType.ADD_PHONE,
            CustomerProfileViewType.CONVERSATION,
            CustomerProfileViewType.PROPERTY -> true
            else -> false
        }
    }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable
        if (divider == null) {
            super.getItemOffsets(rect, view, parent, state)
            return
        }

        // Reserves exactly the divider's height below decorated rows and nothing below the others.
        rect.bottom = if (shouldDecorate(parent, view)) {
            divider.intrinsicHeight
        } else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        parent.children.filter { shouldDecorate(parent, it) }.forEach { child ->
            drawable?.let { drawDivider(it, child, parent, canvas) }
        }
        canvas.restore()
    }
}
