/*
 * Shows one PersonToken as its email text and styles it by isValid: black on the verified
 * background, or the error color on the error background. The style is recomputed whenever
 * setPerson replaces the token or the selection state changes.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.compose.model.PersonToken

class LegacyPersonTokenTextView : AppCompatTextView {

    /**
     * Read on every updateAppearance call. It is replaced only through setPerson.
     */
    private var person: PersonToken = PersonToken("", "")

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    private fun updateAppearance() {
        text = person.email

        when (person.isValid()) {
            true -> {
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setBackgroundResource(R.drawable.bg_token_verified)
            }
            false -> {
                setTextColor(ContextCompat.getColor(context, R.color.new_sunset_sorrow))
                setBackgroundResource(R.drawable.bg_token_error)
            }
        }
    }

    fun setPerson(person: PersonToken) {
        this.person = person
        updateAppearance()
    }

    /**
     * The style is reapplied after each selection change, so the text, color and background keep
     * following the current person.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateAppearance()
    }
}
