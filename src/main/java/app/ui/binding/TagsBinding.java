/*
 * Binds a tags screen rooted in a LinearLayout: a toolbar, a TagAutoCompleteTextView input, an
 * addNewTag text view, a loader, a RecyclerView of tags and an inner LinearLayout,
 * tagsPageContainer. bind looks up the six children by id and throws a NullPointerException naming
 * the first absent one; otherwise it returns a binding with every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.features.compose.tags.view.TagAutoCompleteTextView;
import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;

public final class TagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNewTag;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final TagAutoCompleteTextView tagInput;

  /**
   * A second LinearLayout found by id beneath the root and distinct from rootView, because
   * ViewBindings.findChildViewById does not match the root itself.
   */
  @NonNull
  public final LinearLayout tagsPageContainer;

  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final Toolbar toolbar;

  private TagsBinding(@NonNull LinearLayout rootView, @NonNull TextView addNewTag,
      @NonNull LoaderView loaderView, @NonNull TagAutoCompleteTextView tagInput,
      @NonNull LinearLayout tagsPageContainer, @NonNull RecyclerView tagsRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNewTag = addNewTag;
    this.loaderView = loaderView;
    this.tagInput = tagInput;
    this.tagsPageContainer = tagsPageContainer;
    this.tagsRecycler = tagsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With addNewTag and loaderView present but tagInput absent, the block is left with id equal to
   * R.id.tagInput and the message names it; later children are not checked.
   */
  @NonNull
  public static TagsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.addNewTag;
      TextView addNewTag = ViewBindings.findChildViewById(rootView, id);
      if (addNewTag == null) {
        break missingId;
      }

      id = R.id.loaderView;
      LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.tagInput;
      TagAutoCompleteTextView tagInput = ViewBindings.findChildViewById(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.tagsPageContainer;
      LinearLayout tagsPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsPageContainer == null) {
        break missingId;
      }

      id = R.id.tagsRecycler;
      RecyclerView tagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to pass.
      return new TagsBinding((LinearLayout) rootView, addNewTag, loaderView, tagInput,
          tagsPageContainer, tagsRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
