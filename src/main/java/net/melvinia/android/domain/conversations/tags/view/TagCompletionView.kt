/*
 * A token-entry field for TagUi values. Each token is drawn as an inflated chip, coloured from the
 * tag's colour string. Typed text is matched against the adapter's tags, with TagUi.EMPTY as the
 * fallback. A token is ignored when the field's objects already contain it.
 */
package net.melvinia.android.domain.conversations.tags.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tokenautocomplete.TokenCompleteTextView
import net.melvinia.android.R
import net.melvinia.android.common.extensions.layoutInflater
import net.melvinia.android.domain.conversations.tags.model.TagUi
import net.melvinia.android.domain.conversations.tags.view.chips.ChipView

class TagCompletionView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TokenCompleteTextView<TagUi>(context, attrs, defStyle) {
    override fun getViewForObject(tag: TagUi): View {
        val view = context.layoutInflater()
                       .inflate(R.layout.chip, parent as ViewGroup, false) as ChipView
        // Color.parseColor throws IllegalArgumentException when tag.color is not a colour string
        // it can parse.
        view.applyStyle(context, tag.tag, Color.parseColor(tag.color))
        return view
    }

    // Only unselected adapter items are compared, by name and ignoring case. So typing "work"
    // while "Work" is already selected gives EMPTY. A null adapter gives the empty range 0 until
    // 0.
    override fun defaultObject(completionText: String): TagUi = (0 until (adapter?.count ?: 0))
        .mapNotNull { adapter.getItem(it) as? TagUi }
        .firstOrNull { !it.isSelected && it.tag.equals(completionText, true) }
        ?: TagUi.EMPTY

    fun addSelectedTokens(tags: List<TagUi>) {
        // Tags whose isSelected is false are skipped.
        tags
            .filter { it.isSelected }
            .forEach { v(it) }
    }

    override fun shouldIgnoreToken(token: TagUi): Boolean {
        return objects.contains(token)
    }

    override fun S(token: TagUi): CharSequence = token.tag
}
