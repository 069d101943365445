/*
 * Inflates the activity_force_update layout and holds typed references to its animation, button
 * and message views, so callers need no findViewById calls. Both inflate overloads end in bind.
 * bind looks up each required child by ID and then either builds the holder or throws, naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.BaselineGridTextView;

@SuppressWarnings("ALL")
public final class ForceUpdateBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, cast to LinearLayout; getRoot is the only way callers
   * reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final BaselineGridTextView messageView;

  private ForceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button updateButton,
      @NonNull BaselineGridTextView messageView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.updateButton = updateButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to inflate so that its layout params apply, but attaching is done
   * by hand afterwards. Passing attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was missing, and the lookups after it are skipped.
    missingId: {
      id = R.id.forceUpdateAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.forceUpdateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.forceUpdateMessage;
      BaselineGridTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ForceUpdateBinding((LinearLayout) rootView, animationView, updateButton, messageView);
    }
    // getResourceName yields the package:type/entry form; for example, a missing button gives
    // "Missing required view with ID: <package>:id/forceUpdateButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
