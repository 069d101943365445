/*
 * Displays an image with a title on a transparent background. Each public show method chooses the
 * title, sets the background and delegates to showContent, which fills the inflated layout and
 * makes the view visible.
 */
package com.melvinia.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding.MessageBinding
import net.melvinia.android.R

class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can reach the inflated child views directly.
     */
    val binding: MessageBinding =
        MessageBinding.inflate(LayoutInflater.from(context), this, true)

    fun showNoConnection() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        showContent(
            imageResId = R.drawable.ic_no_connection,
            title = resources.getString(R.string.no_connection_title)
        )
    }

    /**
     * Uses the same background and icon as showNoConnection and differs only in the title string.
     */
    fun showClosedFolder() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        showContent(
            imageResId = R.drawable.ic_no_connection,
            title = resources.getString(R.string.closed_folder_title)
        )
    }

    /**
     * Leaves the background alone, so each caller sets it before calling this.
     */
    private fun showContent(
        @DrawableRes imageResId: Int,
        title: String
    ) {
        binding.messageImage.setImageResource(imageResId)
        binding.messageTitle.text = title
        visibility = View.VISIBLE
    }
}
