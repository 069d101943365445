/*
 * Keeps direct references to the views of the negative rating sheet, so callers look each view up
 * once instead of on every use. bind() wraps a root view that is already inflated; the private
 * constructor finds every child by id and wraps the footer container in the nested Footer, which
 * finds its own text view in the same way.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvinia.beacon.ui.R;

/**
 * The views of R.layout.hs_beacon_view_article_rating_bar_negative, the sheet ArticleRatingDialog shows.
 */
@SuppressWarnings("ALL")
public final class RatingBarNegativeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final Footer footer;

  @NonNull
  public final ImageView escalationSearchIcon;

  @NonNull
  public final ImageView escalationTalkIcon;

  @NonNull
  public final View searchButton;

  @NonNull
  public final View talkButton;

  /**
   * All lookups run once here, so every field points at the view that was inside rootView when
   * bind() ran; a child swapped into the layout later is not seen through this binding.
   */
  private RatingBarNegativeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.titleText = rootView.findViewById(R.id.titleText);
    this.firstText = rootView.findViewById(R.id.firstText);
    this.secondText = rootView.findViewById(R.id.secondText);
    this.thirdText = rootView.findViewById(R.id.thirdText);
    this.fourthText = rootView.findViewById(R.id.fourthText);
    // findViewById's result is passed to a FrameLayout parameter, so the view with id footer must
    // be a FrameLayout, or this line throws ClassCastException.
    this.footer = new Footer(rootView.findViewById(R.id.footer));
    this.escalationSearchIcon = rootView.findViewById(R.id.escalationSearchIcon);
    this.escalationTalkIcon = rootView.findViewById(R.id.escalationTalkIcon);
    this.searchButton = rootView.findViewById(R.id.searchButton);
    this.talkButton = rootView.findViewById(R.id.talkButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBarNegativeBinding bind(@NonNull View rootView) {
    return new RatingBarNegativeBinding(rootView);
  }

  /** The sheet's footer line. */
  public static final class Footer implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView footerText;

    /**
     * Package-private, so only code in app.databinding, such as the outer binding's constructor,
     * creates a Footer.
     */
    Footer(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
      this.footerText = rootView.findViewById(R.id.footerText);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  }
}
