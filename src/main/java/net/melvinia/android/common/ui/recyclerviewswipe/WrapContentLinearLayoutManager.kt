/*
 * Lays out RecyclerView rows like LinearLayoutManager, except that an IndexOutOfBoundsException
 * during child layout is logged through Timber at error level and that layout pass is abandoned.
 */
package net.melvinia.android.common.ui.recyclerviewswipe

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class WrapContentLinearLayoutManager(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Log RecyclerView inconsistency errors instead of crashing
            Timber.log(Log.ERROR, e)
        }
    }

    /**
     * Returning false makes RecyclerView skip the predictive pre-layout pass for item animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
