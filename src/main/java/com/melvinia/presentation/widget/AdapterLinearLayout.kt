/*
 * Vertical LinearLayout whose children come from an ItemAdapter, with existing child views offered
 * back to getView for reuse. An inner observer calls updateChildViews whenever the adapter calls
 * notifyDataSetChanged. The observer exists only between attach and detach, so setAdapter fills
 * and registers at once only while attached, and otherwise onAttachedToWindow does both.
 */
package com.melvinia.presentation.widget

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

internal class AdapterLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var adapter: ItemAdapter? = null
    private var observer: DataChangeObserver? = null

    init {
        orientation = LinearLayout.VERTICAL
    }

    abstract class ItemAdapter {
        private var items: List<Any?> = emptyList()
        private val observable = DataSetObservable()

        // Maximum number of items to show; zero or less shows all of them.
        private val limit: Int = 0

        abstract fun getView(position: Int, convertView: View?, parent: ViewGroup?): View

        /**
         * Capped by getLimit only when positive: with 5 items, a limit of 3 gives 3 and a limit of
         * 0 gives 5.
         */
        val itemCount: Int
            get() = if (getLimit() <= 0) getItems().size else minOf(getLimit(), getItems().size)

        fun notifyDataSetChanged() {
            observable.notifyChanged()
        }

        fun getObservable(): DataSetObservable = observable

        open fun getItems(): List<Any?> = items

        open fun getLimit(): Int = limit

        open fun setItems(items: List<Any?>) {
            this.items = items
        }
    }

    inner class DataChangeObserver : DataSetObserver() {
        override fun onChanged() {
            updateChildViews()
        }
    }

    fun updateChildViews() {
        adapter?.let {
            val initialChildCount = childCount
            val itemCount = it.itemCount
            // Positions below this count already have a child to pass to getView; e.g. 5 children
            // and 2 items give 2 reused.
            val limit = minOf(initialChildCount, itemCount)

            for (i in 0 until limit) {
                val child = getChildAt(i)
                val view = it.getView(i, child, this)

                // If the views do not match then we need to remove it and correctly add it at the same place.
                if (child != view) {
                    removeViewAt(i)
                    addView(view, i)
                }
            }

            // Items past the existing children get fresh views, with null passed so getView must
            // build them.
            for (i in limit until itemCount) {
                val view = it.getView(i, null, this)
                addView(view)
            }

            // Goes backward so lower indices stay valid; with 5 children and 2 items it removes 4,
            // 3, then 2.
            for (i in initialChildCount.dec() downTo limit) {
                removeViewAt(i)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observer = DataChangeObserver()
        adapter?.let {
            updateChildViews()
            it.getObservable().registerObserver(observer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter?.let {
            it.getObservable()?.unregisterObserver(observer)
        }
        observer = null
    }

    fun setAdapter(adapter: ItemAdapter?) {
        // The same instance keeps its views and registration unchanged.
        if (this.adapter === adapter) return
        if (this.adapter != null && observer != null) {
            this.adapter?.getObservable()?.unregisterObserver(observer)
        }
        // Children are cleared even for a null adapter, which leaves the layout empty.
        removeAllViews()
        this.adapter = adapter
        // observer is non-null only while attached, so a detached layout leaves filling and
        // registering to onAttachedToWindow.
        if (this.adapter != null && observer != null) {
            updateChildViews()
            adapter?.getObservable()?.registerObserver(observer)
        }
    }
}
