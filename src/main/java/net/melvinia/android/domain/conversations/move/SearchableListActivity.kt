/*
 * A base screen that shows a filterable list under a toolbar with a search action. Subclasses
 * supply the adapter and the toolbar title. onCreate inflates the binding, builds the toolbar and
 * connects its SearchView to the adapter's filter, then attaches the adapter to the RecyclerView.
 * The binding and the search item are lateinit, so showResults, showSnackbar and the loader calls
 * work only after onCreate.
 */
package net.melvinia.android.domain.conversations.move

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LegacySearchableListBinding
import app.ui.mailbox.SearchableListAdapter
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.finishScreen
import com.melvinia.presentation.util.session.BaseSessionActivity
import net.melvinia.android.R
import net.melvinia.android.domain.search.view.SearchActivity

abstract class SearchableListActivity: BaseSessionActivity() {

    protected abstract val adapter: SearchableListAdapter
    protected abstract val toolbarTitle: String

    private lateinit var binding: LegacySearchableListBinding
    private lateinit var searchMenuItem: MenuItem

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            configureRecyclerView(this)
            adapter = this@SearchableListActivity.adapter
        }
    }

    private fun setupSearchView(menu: Menu) {
        // checkNotNull throws if the inflated menu has no menu_search item.
        searchMenuItem = checkNotNull(menu.findItem(R.id.menu_search))

        // The cast fails unless the action view is an appcompat SearchView.
        val searchView = searchMenuItem.actionView as SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.apply {
            // The search configuration comes from SearchActivity's component, not from this
            // screen.
            setSearchableInfo(
                searchManager.getSearchableInfo(
                    ComponentName(this@SearchableListActivity, SearchActivity::class.java)
                )
            )

            // Typing and submitting both filter the list in place, and returning true marks each
            // event as handled.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    return filterQuery.invoke(newText)
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    return filterQuery.invoke(query)
                }


                // Here adapter resolves to the activity's list adapter, because the listener
                // object has no adapter of its own.
                private val filterQuery: (String) -> Boolean = { text ->
                    adapter.filter.filter(text)

                    true
                }
            })
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = toolbarTitle
            setNavigationOnClickListener(::navigateUp)
            inflateMenu(R.menu.searchable_list)
            // This must follow inflateMenu, because before it findItem would return null and
            // checkNotNull would throw.
            setupSearchView(binding.toolbar.menu)
        }
    }

    private fun navigateUp(view: View) {
        finishScreen()
    }

    /**
     * Subclasses can set up the list here before the adapter is attached.
     */
    open fun configureRecyclerView(recyclerView: RecyclerView) {
        // Empty function. To be overridden
    }

    /**
     * The search item stays hidden until results arrive. This reveals it, shows the list and hides
     * the message view.
     */
    fun showResults() {
        resetLoader()

        searchMenuItem.isVisible = true
        binding.recyclerView.visibility = View.VISIBLE
        binding.messageView.visibility = View.GONE
    }

    fun showSnackbar(message: String): Snackbar {
        return Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .apply {
                animationMode = Snackbar.ANIMATION_MODE_FADE
                show()
            }
    }

    fun resetLoader() {
        binding.loaderView.hide()
    }

    fun hideLoader() {
        binding.loaderView.setLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before setupToolbar and setupRecyclerView because both read it.
        binding = LegacySearchableListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
    }
}
