/*
 * Base screen that shows a filterable list under a toolbar with a search box; subclasses supply
 * only the toolbar title and the adapter. onCreate sets the layout and then configures the toolbar
 * and the list. The options menu wires up the search view so that each typed or submitted query
 * goes to the adapter's filter. The show and hide methods switch between the list, a message and
 * the loading indicator.
 */
package net.melvinia.android.domain.conversations;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.melvinia.android.R;
import net.melvinia.android.common.BaseActivity;
import net.melvinia.android.common.ui.MessageView;
import net.melvinia.android.common.ui.loader.LoaderView;
import net.melvinia.android.domain.search.view.SearchActivity;

public abstract class SearchableListActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.recycler_view) RecyclerView contentList;
  @BindView(R.id.message_view) MessageView messageView;
  @BindView(R.id.loader_view) LoaderView loaderView;

  protected abstract String getToolbarTitle();

  /**
   * Called once to attach the list and again on every query, so filtering reaches the shown list
   * only if each call returns the same adapter instance.
   */
  protected abstract FilterableAdapter getListAdapter();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before the setup steps, which dereference the bound view fields.
    setLayout(R.layout.activity_list);
    setupToolbar();
    setupRecyclerView();
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    contentList.setLayoutManager(layoutManager);
    contentList.setAdapter(getListAdapter());
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
    toolbar.setTitle(getToolbarTitle());
    toolbar.setNavigationOnClickListener(view -> navigateBack());
  }

  public void showContent() {
    messageView.hide();
    loaderView.hide();
    contentList.setVisibility(View.VISIBLE);
  }

  public void showMessage(String message) {
    showMessageInView(contentList, message);
  }

  /**
   * Only shows the loader; the list and the message keep their current visibility.
   */
  public void showLoader() {
    loaderView.show();
  }

  public void hideLoader() {
    loaderView.hide();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_searchable_list, menu);
    MenuItem menuItem = menu.findItem(R.id.menu_search);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    // Ties the search box to the searchable configuration of SearchActivity.
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(new ComponentName(this, SearchActivity.class)));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        getListAdapter().getFilter().filter(query);
        return true;
      }

      // Filters on every keystroke as well as on submit, so the list narrows while the user types.
      @Override public boolean onQueryTextChange(String newText) {
        getListAdapter().getFilter().filter(newText);
        return true;
      }
    });
    return true;
  }
}
