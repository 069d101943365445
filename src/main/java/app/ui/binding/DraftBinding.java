/*
 * Binds a draft panel under a FrameLayout root: a message, cancel, delete and save views typed as
 * TextView, a loader view, and a ConstraintLayout container. bind finds all six by id beneath the
 * root and throws on the first missing one. getRoot returns the root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinia.presentation.widget.LoaderView;

import net.melvinia.android.R;

public final class DraftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three action fields are typed as TextView, so the layout may use any TextView subclass,
   * such as a Button, under these ids.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView saveButton;

  private DraftBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelButton,
      @NonNull ConstraintLayout container, @NonNull TextView deleteButton, @NonNull LoaderView loader,
      @NonNull TextView message, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.deleteButton = deleteButton;
    this.loader = loader;
    this.message = message;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run cancel, container, delete, loader, message, then save, and with more than one view
   * missing only the first in this order is named. The root must be a FrameLayout, which the cast
   * checks only after every view is found.
   */
  public static DraftBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.draftCancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.draftContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.draftDeleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.draftLoaderView;
      LoaderView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.draftMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.draftSaveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DraftBinding((FrameLayout) rootView, cancelButton, container, deleteButton, loader,
          message, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
