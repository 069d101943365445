/*
 * Token input for email addresses. Pasted text is split on commas, and the trimmed parts that pass
 * EmailValidator are handed to setEmails. getEmails reads the address string back from each held
 * EmailAddress object.
 */
package net.melvinia.android.domain.conversations.compose.fields.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import net.melvinia.android.R;
import net.melvinia.android.api.validation.EmailValidator;
import net.melvinia.android.domain.conversations.compose.model.EmailAddress;

public class ValidatedEmailView extends TokenCompleteTextView<EmailAddress> {

  public ValidatedEmailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void addEmail(String email) {
    EmailAddress token = new EmailAddress(email);
    s(token);
  }

  private void addEmailsFromText() {
    List<String> validatedEmails = new ArrayList<>();
    String[] parseableText = getText().toString().split(",");
    for (String email : parseableText) {
      String trimmedEmail = email.trim();
      if (isValidEmail(trimmedEmail)) {
        validatedEmails.add(trimmedEmail);
      }
    }
    if (!validatedEmails.isEmpty()) {
      setEmails(validatedEmails);
    }
  }

  public void setEmails(List<String> emails) {
    // The held objects are read before A() and the text clear run. Each is then passed to s()
    // again, ahead of the new addresses; with null emails, none of them is passed back.
    List<EmailAddress> currentData = getObjects();
    A();
    getText().clear();

    if (emails != null) {
      for (EmailAddress email : currentData) {
        s(email);
      }
      for (String email : emails) {
        addEmail(email);
      }
    }
  }

  @Override protected EmailAddress E(String emailAddress) {
    // Invalid input yields EmailAddress.empty() instead of null.
    if (isValidEmail(emailAddress)) {
      return new EmailAddress(emailAddress);
    }
    return EmailAddress.empty();
  }

  @Override protected View H(EmailAddress emailAddress) {
    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The parent is given only for layout parameters; attachToRoot false keeps the view
    // unattached.
    View completeView = layoutInflater.inflate(R.layout.token_email_address, (ViewGroup) getParent(),
        false);
    TextView emailAddressTextView = completeView.findViewById(R.id.emailAddups);
    emailAddressTextView.setText(emailAddress.getEmail());
    return completeView;
  }

  public boolean isValidEmail(String email) {
    return EmailValidator.isValid(email);
  }

  public List<String> getEmails() {
    List<EmailAddress> tokens = getObjects();
    List<String> emails = new ArrayList<>();
    for (EmailAddress t : tokens) {
      emails.add(t.getEmail());
    }
    return emails;
  }

  @Override public boolean onTextContextMenuItem(int id) {
    // Super runs first, so the pasted text is already in the field before it is parsed.
    boolean onTextContextMenuItem = super.onTextContextMenuItem(id);
    if (id == android.R.id.paste) {
      addEmailsFromText();
    }
    return onTextContextMenuItem;
  }
}
