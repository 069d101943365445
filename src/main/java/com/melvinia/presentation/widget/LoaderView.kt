/*
 * Shows or hides an animated loader, starting its frame animation when shown and stopping it when
 * hidden.
 */
package com.melvinia.presentation.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ViewLoaderBinding

class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewLoaderBinding =
        ViewLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved on the first setLoading or hide call; throws ClassCastException if the loaderView
     * background is not an AnimationDrawable.
     */
    private val animationDrawable: AnimationDrawable by lazy {
        binding.loaderView.background as AnimationDrawable
    }

    /**
     * Passing false goes through hide, so both hiding paths stop the animation.
     */
    fun setLoading(show: Boolean = true) {
        if (show) {
            visibility = View.VISIBLE
            animationDrawable.start()
        } else {
            hide()
        }
    }

    fun hide() {
        visibility = View.GONE
        animationDrawable.stop()
    }
}
