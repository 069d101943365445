/*
 * Binds the view_login_credentials layout: three TextInputLayout labels and three
 * TextInputEditText inputs, for email, password and a two-factor code. bind finds the six children
 * in a fixed order and returns the holder only when all of them exist; otherwise it throws, naming
 * the first missing ID. inflate builds the views detached, attaches them by hand if asked, and
 * then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.melvinia.android.R;

@SuppressWarnings("ALL")
public final class LoginCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout emailLabel;

  /**
   * Looked up by loginEmail, not by a name that matches the field. In the same way,
   * loginPasswordInput and loginTwoFactorInput map to loginPassword and loginTwoFactorCode.
   */
  @NonNull
  public final TextInputEditText loginEmailInput;

  @NonNull
  public final TextInputEditText loginPasswordInput;

  @NonNull
  public final TextInputEditText loginTwoFactorInput;

  @NonNull
  public final TextInputLayout passwordLabel;

  @NonNull
  public final TextInputLayout twoFactorCodeLabel;

  /**
   * Arguments are positional and three share each type. Passing loginPasswordInput where
   * loginEmailInput belongs would compile yet bind the wrong field, so the order in bind must
   * match this list.
   */
  private LoginCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout emailLabel, @NonNull TextInputEditText loginEmailInput,
      @NonNull TextInputEditText loginPasswordInput,
      @NonNull TextInputEditText loginTwoFactorInput, @NonNull TextInputLayout passwordLabel,
      @NonNull TextInputLayout twoFactorCodeLabel) {
    this.rootView = rootView;
    this.emailLabel = emailLabel;
    this.loginEmailInput = loginEmailInput;
    this.loginPasswordInput = loginPasswordInput;
    this.loginTwoFactorInput = loginTwoFactorInput;
    this.passwordLabel = passwordLabel;
    this.twoFactorCodeLabel = twoFactorCodeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent when attachToParent is true; otherwise parent only supplies layout
   * params and may be null.
   */
  @NonNull
  public static LoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCredentialsBinding bind(@NonNull View rootView) {
    int id;
    // The order is emailLabel, loginEmail, loginPassword, loginTwoFactorCode, passwordLabel,
    // twoFactorCodeLabel. If loginPassword and passwordLabel are both absent, the error names
    // loginPassword.
    missingId: {
      id = R.id.emailLabel;
      TextInputLayout emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      TextInputEditText loginEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailInput == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      TextInputEditText loginPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.loginTwoFactorCode;
      TextInputEditText loginTwoFactorInput = ViewBindings.findChildViewById(rootView, id);
      if (loginTwoFactorInput == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextInputLayout passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.twoFactorCodeLabel;
      TextInputLayout twoFactorCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorCodeLabel == null) {
        break missingId;
      }

      return new LoginCredentialsBinding((LinearLayout) rootView, emailLabel, loginEmailInput,
          loginPasswordInput, loginTwoFactorInput, passwordLabel, twoFactorCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
