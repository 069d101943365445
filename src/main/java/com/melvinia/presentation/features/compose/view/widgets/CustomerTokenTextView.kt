/*
 * Renders one recipient token as its email text. It uses the default colors and background when
 * the address passes isValidEmail, and the invalid chip styling otherwise.
 */
package com.melvinia.presentation.features.compose.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.melvinia.common.extensions.isValidEmail
import com.melvinia.presentation.model.BaseAddresseeUi
import net.melvinia.android.R

class CustomerTokenTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun bind(customer: BaseAddresseeUi) {
        text = customer.email.value
        // Both branches set the color and the background, so a view rebound to another address
        // never keeps the previous styling.
        if (customer.email.value.isValidEmail()) {
            setTextColor(ContextCompat.getColor(context, R.color.compose_chip_default_text))
            setBackgroundResource(R.drawable.selector_person_chip_background)
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.compose_chip_invalid_text))
            setBackgroundResource(R.drawable.selector_person_chip_background_invalid)
        }
    }
}
