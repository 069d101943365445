/*
 * Collapses the search action view when a query is submitted; returning false from both callbacks
 * leaves default handling to the SearchView.
 */
package net.melvinia.android.domain.mailboxes.view

import android.view.MenuItem
import androidx.appcompat.widget.SearchView

private class SearchQueryListener(val item: MenuItem) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        item.collapseActionView()
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }
}
