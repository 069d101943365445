/*
 * Bottom sheet dialog fragment that opens fully expanded. onStart takes the sheet's behavior from
 * the dialog's design_bottom_sheet frame and makes it draggable, hideable and free of a collapsed
 * state.
 */
package com.melvinia.presentation.common

import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ExpandedBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Lazy: read first in onStart, once the dialog exists; a null result stays cached.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? by lazy {
        findBottomSheetBehavior(this)
    }

    private fun findBottomSheetBehavior(fragment: ExpandedBottomSheetFragment): BottomSheetBehavior<FrameLayout>? {
        val dialog = fragment.dialog as? BottomSheetDialog
        val frameLayout = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        return frameLayout?.let {
            BottomSheetBehavior.from(frameLayout)
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
            isHideable = true
            // Dragging down then hides the sheet rather than collapsing it.
            skipCollapsed = true
            peekHeight = 0
        }
    }
}
