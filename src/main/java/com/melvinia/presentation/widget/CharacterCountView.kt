/*
 * Shows how many characters remain before an EditText reaches a limit, as a rounded badge whose
 * colors come from the closest matching threshold. attach stores the limit, the sorted thresholds
 * and the callback, renders once from the current text, and installs a text watcher that reruns
 * the same update on each edit. attach must run before any update, because the update reads limit
 * and the lateinit fields.
 */
package com.melvinia.presentation.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import charactercount.CharacterCountThreshold
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melvinia.common.extensions.dpToPx
import com.melvinia.common.extensions.getStringFormatted
import kotlin.properties.Delegates
import net.melvinia.android.R

class CharacterCountView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    /**
     * Reading limit before attach has set it throws IllegalStateException from this notNull
     * delegate.
     */
    private val limitDelegate = Delegates.notNull<Int>()

    private var limit: Int by limitDelegate

    /**
     * Prevents a second watcher when attach is called again; later calls only replace the limit,
     * thresholds and callback that the existing watcher reads.
     */
    private var listenerAttached: Boolean = false

    private lateinit var characterCountThresholds: List<CharacterCountThreshold>

    private lateinit var onCharacterCountUpdate: (Boolean) -> Unit

    private val backgroundDrawable: MaterialShapeDrawable by lazy { createBackgroundDrawable() }

    /**
     * backgroundDrawable is declared above this block, so its lazy delegate already exists when it
     * is first read here.
     */
    init {
        background = backgroundDrawable
        setPadding(6.dpToPx(), 2.dpToPx(), 6.dpToPx(), 2.dpToPx())
    }

    private fun createBackgroundDrawable(): MaterialShapeDrawable {
        return MaterialShapeDrawable(
            ShapeAppearanceModel().toBuilder()
                .setAllCorners(
                    CornerFamily.ROUNDED, 10.dpToPx().toFloat()
                )
                .build()
        )
    }

    class ThresholdComparator : Comparator<CharacterCountThreshold> {
        override fun compare(o1: CharacterCountThreshold, o2: CharacterCountThreshold): Int {
            return compareValues(o1.threshold, o2.threshold)
        }
    }

    /**
     * The callback fires on every update, before the visibility decision, with true once count
     * exceeds limit.
     */
    private fun updateCharacterCount(count: Int) {
        val remaining = limit - count

        onCharacterCountUpdate(remaining < 0)

        // Thresholds are ascending, so this picks the smallest one that remaining fits under. With
        // thresholds 20 and 50 and a limit of 100, a count of 60 gives remaining 40, which skips
        // 20 and uses 50's colors. A count of 30 gives remaining 70, which matches none and hides
        // the badge.
        val threshold = characterCountThresholds
            .find { remaining <= it.threshold }
            ?: run {
                visibility = INVISIBLE
                return
            }

        visibility = VISIBLE
        text = remaining.toString()
        contentDescription = getStringFormatted(R.string.characters_remaining_template, remaining)
        backgroundDrawable.fillColor = ColorStateList.valueOf(threshold.backgroundColor)
        setTextColor(threshold.textColor)
    }

    /**
     * Sets a limit, thresholds and listens to changes from [attachTo] to know
     * the number of typed characters. Then, updates the remaining characters based on the typed
     * and limit, showing the number of characters remaining according to specified [characterCountThresholds].
     */
    fun attach(
        limit: Int,
        characterCountThresholds: List<CharacterCountThreshold>,
        attachTo: EditText,
        onCharacterCountUpdate: (Boolean) -> Unit
    ) {
        this.limit = limit
        // Sorting makes find return the tightest threshold whatever order the caller passes.
        this.characterCountThresholds = characterCountThresholds.sortedWith(ThresholdComparator())
        this.onCharacterCountUpdate = onCharacterCountUpdate
        updateCharacterCount(attachTo.length())

        if (!listenerAttached) {
            listenerAttached = true
            attachTo.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable skips the update.
                    updateCharacterCount(s?.length ?: return)
                }
            })
        }
    }
}
