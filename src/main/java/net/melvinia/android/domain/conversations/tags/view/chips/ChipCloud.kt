/*
 * Renders each Chip as a ChipView child of this FlowLayout, built through ChipView.Builder with
 * the chip's label and color.
 */
package net.melvinia.android.domain.conversations.tags.view.chips

import android.content.Context
import android.util.AttributeSet

class ChipCloud(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {

    private fun addChip(chip: Chip) {
        val chipView = ChipView.Builder()
            .setLabel(chip.label)
            .setColor(chip.color)
            .build(context)
        addView(chipView)
    }

    fun setChips(chips: List<Chip>) {
        // Clearing first means an empty list leaves the cloud with no chips.
        removeAllViews()
        chips.forEach {
            addChip(it)
        }
    }
}
