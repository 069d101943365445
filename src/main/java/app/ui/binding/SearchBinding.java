/*
 * Inflates activity_search and exposes its toolbar, the search results layout and the root itself.
 * bind needs the root to be a LinearLayout and both children to exist, checking the results view
 * before the toolbar. A missing child triggers an exception naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;
import net.melvinia.android.domain.search.view.SearchResultsLayout;

@SuppressWarnings("ALL")
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly because rootView is private. No lookup backs it,
   * so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final SearchResultsLayout searchResultsLayout;

  @NonNull
  public final Toolbar toolbar;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull SearchResultsLayout searchResultsLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.searchResultsLayout = searchResultsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflated root. If attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type fails with a ClassCastException
      // before the children are checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.searchResultsView;
      SearchResultsLayout searchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchBinding((LinearLayout) rootView, layout, searchResultsLayout, toolbar);
    }
    // Only searchResultsView or toolbar can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
