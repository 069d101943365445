/*
 * Binds a screen made of an app bar with a toolbar, a recycler view and a loader view, all inside
 * a ConstraintLayout root. bind looks up four children by id and fails on the first missing one.
 * The fifth field, customFieldsLayout, is the root itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;

public final class CustomFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as rootView. It is set from a cast of the root rather than from a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout customFieldsLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final Toolbar toolbar;

  private CustomFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout customFieldsLayout,
      @NonNull RecyclerView recycler, @NonNull LoaderView loader, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.customFieldsLayout = customFieldsLayout;
    this.recycler = recycler;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomFieldsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // No id is checked here, and id still holds the app bar id. A failure at this step is
      // therefore a ClassCastException for a root that is not a ConstraintLayout, never the
      // missing-view exception.
      ConstraintLayout customFieldsLayout = (ConstraintLayout) rootView;

      id = R.id.customFieldsRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.loaderView;
      LoaderView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. This cast always matches the
      // earlier one, which would already have thrown.
      return new CustomFieldsBinding((ConstraintLayout) rootView, appBarLayout, customFieldsLayout,
          recycler, loader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
