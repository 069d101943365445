/*
 * Base dialog for a searchable list with a toolbar search box, a loader view and an empty-state
 * message. Subclasses supply the title, the adapter and query handling; both typing and submitting
 * in the search box call onQueryChanged. The show and set methods read the view binding and
 * searchMenuItem, so they work only after onViewCreated, where setupToolbar assigns the item.
 */
package com.melvinia.presentation.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.viewBinding
import app.ui.binding.LoaderMessageListBinding
import net.melvinia.android.R
import net.melvinia.android.common.extensions.show

abstract class SearchableListFragment :
    BaseDialogFragment(R.layout.dialog_fragment_searchable_list) {

    private val binding: LoaderMessageListBinding by viewBinding(LoaderMessageListBinding::bind)

    /**
     * Assigned in setupToolbar from the toolbar menu; calling showResults before that throws.
     */
    private lateinit var searchMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Secondary)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()
    }

    /**
     * Hook run before the adapter is attached; the default does nothing.
     */
    open fun configureRecyclerView(recyclerView: RecyclerView) {
    }

    abstract fun onQueryChanged(query: String)
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>
    protected abstract fun getScreenTitle(): String

    fun hideLoading() {
        binding.loaderView.hide()
    }

    fun showResults() {
        hideLoading()
        // Reveals the search item along with the list.
        searchMenuItem.isVisible = true
        binding.recyclerView.visibility = View.VISIBLE
        binding.messageView.visibility = View.GONE
    }

    fun showLoading() {
        binding.loaderView.setLoading()
    }

    fun showSnackbar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
            animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
        }.show()
    }

    fun showEmptyState() {
        hideLoading()
        binding.recyclerView.visibility = View.GONE
        binding.messageView.show()
    }

    fun setSearchQuery(query: CharSequence) {
        // Looks the item up again rather than relying on setupToolbar; setQuery with false fills
        // the box without submitting, though onQueryTextChange still fires and calls
        // onQueryChanged.
        this.searchMenuItem = checkNotNull(binding.toolbar.menu.findItem(R.id.menu_search))
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setQuery(query, false)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = getScreenTitle()
            // The navigation icon closes the dialog.
            setNavigationOnClickListener { dismiss() }
            menu.setupSearchView()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            configureRecyclerView(this)
            adapter = createAdapter()
        }
    }

    private fun Menu.setupSearchView() {
        this@SearchableListFragment.searchMenuItem = checkNotNull(findItem(R.id.menu_search))
        val searchView = this@SearchableListFragment.searchMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search_user_hint)
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    onQueryChanged(query)
                    // Returning true marks the submit as handled, so the view takes no default
                    // action.
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every change, including clearing the box, is passed on, so subclasses also
                    // receive an empty query.
                    onQueryChanged(newText)
                    return true
                }
            }
        )
    }
}
