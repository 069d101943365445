/*
 * Screen that lists saved replies, acting as the view for a presenter. onCreate builds the toolbar
 * and list, then asks the presenter to load. The presenter answers through the show methods, which
 * switch between the loader, the list and the message view. Text typed in the search box filters
 * the adapter locally. Taps on a reply go back to the presenter, which also hears about onDestroy.
 */
package net.melvinia.android.domain.conversations.replies.view

import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.BaseActivity
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.setup
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.common.ui.ListDividerDecoration
import net.melvinia.android.common.ui.MessageView
import net.melvinia.android.common.ui.loader.LoaderView
import net.melvinia.android.domain.conversations.savedreplies.SavedRepliesPresenter
import net.melvinia.android.domain.conversations.savedreplies.SavedRepliesView
import net.melvinia.android.domain.conversations.replies.model.SavedRepliesViewModel
import net.melvinia.android.domain.conversations.replies.model.SavedReply
import net.melvinia.android.domain.search.view.SearchActivity
import net.melvinia.android.injection.components.DaggerAppComponent
import net.melvinia.android.injection.modules.SavedRepliesModule

class SavedRepliesActivity : BaseActivity(), SavedRepliesView, SavedRepliesAdapter.SavedReplyClickListener {

    /**
     * Set by injectDependencies; onCreate calls it, so it must be injected by then or the lateinit
     * access throws.
     */
    @Inject
    lateinit var presenter: SavedRepliesPresenter

    /**
     * These views are looked up lazily on first use, so they resolve only after setLayout in
     * onCreate has put the layout in place.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private val messageView by lazy { findViewById<MessageView>(R.id.message_view) }

    private val loaderView by lazy { findViewById<LoaderView>(R.id.loader_view) }

    /**
     * Built when the activity is constructed, passing this activity as the click listener; it
     * needs no views, so no lazy lookup.
     */
    private val adapter = SavedRepliesAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_saved_replies)
        setUpToolbar()
        setUpRecyclerView()
        // Loading starts last, once the adapter is attached, so any result the presenter delivers
        // has a list to fill.
        presenter.loadSavedReplies()
    }

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ListDividerDecoration(this))
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        toolbar.setup(
                R.drawable.ic_arrow_back,
                R.string.navigation_up_desc,
                { navigateBack() }
        )
    }

    /**
     * Hides the list and shows the empty text through the error message slot.
     */
    override fun showEmptyState() {
        loaderView.stopAnimation()
        recyclerView.hide()
        messageView.showErrorMessage(getString(R.string.empty_saved_replies))
    }

    /**
     * The snackbar is anchored to the list view, and the list's visibility is left as it was.
     */
    override fun showSnackbar(message: String) {
        loaderView.stopAnimation()
        recyclerView.snack(message)
    }

    override fun showLoader() {
        loaderView.startAnimation()
    }

    /**
     * Shows the no-connection message but leaves the list's visibility as it was.
     */
    override fun showMessageAndHideLoader() {
        loaderView.stopAnimation()
        messageView.showNoConnection()
    }

    override fun injectDependencies() {
        // Builds a component from the app-wide component plus a module given this activity, then
        // fills this activity's injected fields.
        DaggerAppComponent.builder()
                .appComponent(MelviNiaApplication.get(this).appComponent())
                .savedRepliesModule(SavedRepliesModule(this))
                .build()
                .inject(this)
    }

    override fun showSavedReplies(savedRepliesViewModel: SavedRepliesViewModel) {
        // Clears any earlier empty or offline message before the list is shown again and handed
        // the new data.
        messageView.hideMessage()
        loaderView.stopAnimation()
        recyclerView.show()
        adapter.updateSavedReplies(savedRepliesViewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_saved_replies, menu)
        // The cast throws if the menu's search item has no SearchView as its action view.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(this, SearchActivity::class.java)))
        // Both submit and every text change run the adapter's filter, so the list narrows while
        // typing. Returning true from submit marks the query handled, so SearchView does not run
        // its default search action.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        }
        )
        return true
    }

    override fun onSavedReplyClicked(savedReply: SavedReply) {
        presenter.onSavedReplySelected(savedReply)
    }

    override fun onDestroy() {
        // The presenter is told before super.onDestroy runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {

        /**
         * Plain explicit intent that opens this screen.
         */
        fun createIntent(activity: Activity): Intent =
                Intent(activity, SavedRepliesActivity::class.java)

    }

}
