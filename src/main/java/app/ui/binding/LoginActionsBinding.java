/*
 * Binds the view_login_actions layout to nine typed button fields, so a screen can wire each
 * action without looking it up. inflate creates the views without attaching them, adds them to the
 * parent if asked, and hands the root to bind. bind resolves every child by ID in a fixed order
 * and stops at the first absent one, throwing with that ID's resource name. This class has only
 * the three-argument inflate, so callers always supply a parent argument, which may be null.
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

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;

import net.melvinia.android.R;

@SuppressWarnings("ALL")
public final class LoginActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backupPhoneAction;

  @NonNull
  public final Button credentialsLoginAction;

  /**
   * Typed as SignInButton rather than Button, so the view with this ID in the layout must be that
   * class or a subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final MaterialButton loginAction;

  @NonNull
  public final Button primaryVerificationAction;

  @NonNull
  public final MaterialButton samlLoginAction;

  @NonNull
  public final Button sendCodeAction;

  @NonNull
  public final MaterialButton signupAction;

  @NonNull
  public final MaterialButton twoFactorAction;

  /**
   * Parameter names end in Button while the field names end in Action, and each parameter goes to
   * the field in the same position. Several parameters share the type Button or MaterialButton, so
   * swapping arguments in bind would still compile and would silently wire the wrong views.
   */
  private LoginActionsBinding(@NonNull LinearLayout rootView, @NonNull Button backupPhoneButton,
      @NonNull Button credentialsLoginButton, @NonNull SignInButton googleSignInButton,
      @NonNull MaterialButton loginButton, @NonNull Button primaryVerificationButton,
      @NonNull MaterialButton samlLoginButton, @NonNull Button sendCodeButton,
      @NonNull MaterialButton signupButton, @NonNull MaterialButton twoFactorButton) {
    this.rootView = rootView;
    this.backupPhoneAction = backupPhoneButton;
    this.credentialsLoginAction = credentialsLoginButton;
    this.googleSignInButton = googleSignInButton;
    this.loginAction = loginButton;
    this.primaryVerificationAction = primaryVerificationButton;
    this.samlLoginAction = samlLoginButton;
    this.sendCodeAction = sendCodeButton;
    this.signupAction = signupButton;
    this.twoFactorAction = twoFactorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, parent may be null; with true, it must be non-null or addView
   * throws. Passing parent to inflate lets the root's layout params be resolved against it.
   */
  @NonNull
  public static LoginActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of ID. If both backupPhoneAction and loginAction are
    // missing, only backupPhoneAction is reported, because the first break ends the block.
    missingId: {
      id = R.id.backupPhoneAction;
      Button backupPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (backupPhoneButton == null) {
        break missingId;
      }

      id = R.id.credentialsLoginAction;
      Button credentialsLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (credentialsLoginButton == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      SignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.loginAction;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.primaryVerificationAction;
      Button primaryVerificationButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryVerificationButton == null) {
        break missingId;
      }

      id = R.id.samlLoginAction;
      MaterialButton samlLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (samlLoginButton == null) {
        break missingId;
      }

      id = R.id.sendCodeAction;
      Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.signupAction;
      MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.twoFactorAction;
      MaterialButton twoFactorButton = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorButton == null) {
        break missingId;
      }

      return new LoginActionsBinding((LinearLayout) rootView, backupPhoneButton,
          credentialsLoginButton, googleSignInButton, loginButton, primaryVerificationButton,
          samlLoginButton, sendCodeButton, signupButton, twoFactorButton);
    }
    // Reached only through a break, so id holds the resource ID of the missing view, and the
    // message appends its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
