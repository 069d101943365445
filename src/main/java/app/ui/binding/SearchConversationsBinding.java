/*
 * Binds the search-results view, whose root is a DelegatedSwipeRefreshLayout holding an
 * empty-results view, a results container, a total label and the results RecyclerView. inflate
 * builds R.layout.view_search_conversations and hands the root to bind, which looks up the four
 * children by id and throws on the first missing one. The refreshLayout field is the root itself,
 * so getRoot and refreshLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.refreshlayout.DelegatedSwipeRefreshLayout;
import net.melvinia.android.domain.search.view.NoResultsView;

public final class SearchConversationsBinding implements ViewBinding {
  @NonNull
  private final DelegatedSwipeRefreshLayout rootView;

  @NonNull
  public final NoResultsView emptyResults;

  @NonNull
  public final LinearLayout resultsContainer;

  /**
   * Set from the root by a cast rather than looked up by id, so it cannot be reported missing.
   */
  @NonNull
  public final DelegatedSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView resultsTotalLabel;

  @NonNull
  public final RecyclerView searchResultsRecycler;

  private SearchConversationsBinding(@NonNull DelegatedSwipeRefreshLayout rootView,
      @NonNull NoResultsView emptyResults, @NonNull LinearLayout resultsContainer,
      @NonNull DelegatedSwipeRefreshLayout refreshLayout, @NonNull TextView resultsTotalLabel,
      @NonNull RecyclerView searchResultsRecycler) {
    this.rootView = rootView;
    this.emptyResults = emptyResults;
    this.resultsContainer = resultsContainer;
    this.refreshLayout = refreshLayout;
    this.resultsTotalLabel = resultsTotalLabel;
    this.searchResultsRecycler = searchResultsRecycler;
  }

  @Override
  @NonNull
  public DelegatedSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the parent with attach false lets the inflater take layout parameters from it without
   * adding the root. The root is added only when attachToParent is true, which then needs a
   * non-null parent.
   */
  public static SearchConversationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchConversationsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_results;
      NoResultsView emptyResults = ViewBindings.findChildViewById(rootView, id);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // No id is checked here. If the root is not a DelegatedSwipeRefreshLayout, this line throws
      // a ClassCastException while id still names results_container.
      DelegatedSwipeRefreshLayout refreshLayout = (DelegatedSwipeRefreshLayout) rootView;

      id = R.id.results_total_label;
      TextView resultsTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultsTotalLabel == null) {
        break missingId;
      }

      id = R.id.search_results_recycler;
      RecyclerView searchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      return new SearchConversationsBinding((DelegatedSwipeRefreshLayout) rootView, emptyResults,
          resultsContainer, refreshLayout, resultsTotalLabel, searchResultsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
