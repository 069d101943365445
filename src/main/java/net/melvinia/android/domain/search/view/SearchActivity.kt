/*
 * The activity behind the search screen. Its toolbar search widget is tied to this activity's
 * searchable info, so a submitted query comes back here as an intent. Each query is shown as the
 * toolbar title and passed to the results layout. The search component is injected around that
 * layout before the first intent is handled. The activity's own intent keeps the latest query, so
 * a recreated activity can restore its title. A missing or empty query shows the initial empty
 * state and opens the search widget.
 */
package net.melvinia.android.domain.search.view

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import bundles.toStringMap
import app.di3.SearchComponent
import app.di4.SearchModule
import app.shortcuts.ShortcutHelper
import app.ui.binding.SearchBinding
import app.search.ui.SearchPresenter
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.presentation.util.session.BaseSessionActivity
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication

class SearchActivity : BaseSessionActivity() {

  @Inject
  lateinit var searchPresenter: SearchPresenter

  @Inject
  lateinit var shortcutHelper: ShortcutHelper

  private var searchMenuItem: MenuItem? = null
  private var searchView: SearchView? = null

  private val binding: SearchBinding by lazy(LazyThreadSafetyMode.NONE) {
    SearchBinding.inflate(layoutInflater)
  }
  private val screenName = "search"

  companion object {
    fun newIntent(context: Context) = Intent(context, SearchActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar()
    // This must run before the intent handling and shortcut handling below, because both use
    // members that are filled in late.
    injectDependencies()
    if (savedInstanceState == null) {
      // The launch intent goes through the same path as later search intents.
      onNewIntent(intent)
    } else {
      // On recreation the query is not searched again. Only the title is restored from the query
      // that handleQuery stored on the activity's intent; the results layout brings back its own
      // saved list.
      binding.toolbar.title = getIntent().getStringExtra(SearchManager.QUERY)
    }
    shortcutHelper.handleShortcutExtras(intent.extras.toStringMap())
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    setupSearchMenu(menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * A missing or empty query resets the screen to the initial state. The superclass runs after the
   * query is handled.
   */
  override fun onNewIntent(intent: Intent) {
    if (hasQuery(intent)) {
      handleQuery(intent)
    } else {
      clearResults()
    }
    super.onNewIntent(intent)
  }

  override fun text() = screenName

  private fun setupSearchMenu(menu: Menu) {
    menuInflater.inflate(R.menu.search, menu)
    searchMenuItem = menu.findItem(R.id.menu_search)
    searchView = searchMenuItem?.actionView as SearchView
    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
    val searchComponentName = ComponentName(this, SearchActivity::class.java)
    searchView?.setSearchableInfo(searchManager.getSearchableInfo(searchComponentName))
    // With no query, the search field opens expanded and focused, so the user can start typing at
    // once.
    if (!hasQuery(intent)) {
      openSearch()
    }
  }

  private fun handleQuery(intent: Intent) {
    val query = intent.getStringExtra(SearchManager.QUERY)
    // onNewIntent does not replace the activity's intent, so the query is copied onto getIntent().
    // Both setupSearchMenu and the title restore in onCreate read it from there.
    getIntent().putExtra(SearchManager.QUERY, query)
    binding.toolbar.title = query
    binding.searchResultsLayout.search(query)
    collapseSearch()
  }

  private fun injectDependencies() {
    val resultsView = binding.searchResultsLayout
    SearchComponent.builder()
        .setAppComponent(MelviNiaApplication.from(this).appComponent)
        .setSearchModule(SearchModule(this, resultsView))
        .build()
        .inject(this)
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
  }

  private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
    finish()
  }

  private fun clearResults() {
    binding.searchResultsLayout.showEmptyState()
  }

  private fun collapseSearch() {
    // If the field still has focus, only the focus is cleared and the action view stays expanded.
    // Otherwise the action view collapses.
    searchView?.apply {
      if (hasFocus()) {
        clearFocus()
      } else {
        searchMenuItem?.collapseActionView()
      }
    }
  }

  private fun hasQuery(intent: Intent) =
      isNotNullOrEmpty(intent.getStringExtra(SearchManager.QUERY))

  private fun openSearch() {
    searchView?.setIconified(false)
    searchView?.requestFocus()
    searchMenuItem?.expandActionView()
  }
}
