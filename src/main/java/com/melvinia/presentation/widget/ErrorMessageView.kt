/*
 * Shows an error text with an optional retry button in an inflated layout and makes the whole view
 * visible.
 */
package com.melvinia.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ErrorMessageBinding

class ErrorMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ErrorMessageBinding =
        ErrorMessageBinding.inflate(LayoutInflater.from(context), this, true)

    fun showError(
        text: String,
        retryAction: (() -> Unit)? = null
    ) {
        binding.errorMessageTitle.text = text
        // The button shows only when a retry action is given; passing null hides it but leaves any
        // earlier click listener in place.
        binding.errorMessageRetryButton.visibility = retryAction?.let { View.VISIBLE } ?: View.GONE
        retryAction?.let {
            binding.errorMessageRetryButton.setOnClickListener { retryAction() }
        }
        visibility = View.VISIBLE
    }
}
