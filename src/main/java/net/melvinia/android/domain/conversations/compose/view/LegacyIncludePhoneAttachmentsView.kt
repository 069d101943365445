package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import net.melvinia.android.databinding.IncludePhoneAttachmentsBinding

class LegacyIncludePhoneAttachmentsView : LinearLayout {

    private val binding: IncludePhoneAttachmentsBinding

    // Without an explicit style the view falls back to its default style resource.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 2131951860)
    /**
     * Inflation happens only in this constructor, which the two-argument one always calls.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = IncludePhoneAttachmentsBinding.inflate(inflater, this, true)
    }

    fun setOnIncludePhoneCheckedListener(onIncludePhoneChecked: (isChecked: Boolean) -> Unit) {
        // A tap anywhere on the row toggles the checkbox and fires the callback once. For example,
        // tapping an unchecked box checks it and reports true.
        setOnClickListener {
            // The callback receives the state from after the toggle.
            val isChecked = binding.includePhoneCheckBox.isChecked
            binding.includePhoneCheckBox.isChecked = !isChecked
            onIncludePhoneChecked(!isChecked)
        }
    }
}
