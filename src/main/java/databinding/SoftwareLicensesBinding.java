/*
 * Inflates software_licenses and binds its toolbar and web view. Both inflate overloads end in
 * bind, which looks the ids up in order and throws with the name of the first one missing. The
 * root is cast to LinearLayout, so the view passed to bind must be of that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melvinia.android.R;

/**
 * Typed handles for software_licenses: the toolbar and the web view that shows the licence page.
 */
public final class SoftwareLicensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private SoftwareLicensesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftwareLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftwareLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root, and parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.software_licenses, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be given whenever attachToParent is true, despite
      // @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftwareLicensesBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, its id is kept in id and control jumps past the return to the
    // throw.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout.
      return new SoftwareLicensesBinding((LinearLayout) rootView, toolbar, webView);
    }
    // Turns the id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
