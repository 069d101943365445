/*
 * Holds typed handles to the views of the article rating layout. Each handle is looked up once, by
 * id, in the private constructor. The static inflate method builds the view tree and then wraps
 * it. The thanks block gets its own nested binding, built around its LinearLayout, which holds the
 * message view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melvinia.beacon.ui.R;

/**
 * The views of R.layout.hs_beacon_view_article_rating, which ArticleRatingView shows.
 */
@SuppressWarnings("ALL")
public final class ArticleRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout ratingViewContent;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final LottieAnimationView positiveLottieRatingAnimation;

  @NonNull
  public final LottieAnimationView negativeLottieRatingAnimation;

  @NonNull
  public final Button btnPositiveRating;

  @NonNull
  public final Button btnNegativeRating;

  @NonNull
  public final ThanksFeedback thanksFeedback;

  @NonNull
  public final View touchArea;

  private ArticleRatingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ratingViewContent = rootView.findViewById(R.id.ratingViewContent);
    this.ratingTitle = rootView.findViewById(R.id.ratingTitle);
    this.positiveLottieRatingAnimation = rootView.findViewById(R.id.positiveLottieRatingAnimation);
    this.negativeLottieRatingAnimation = rootView.findViewById(R.id.negativeLottieRatingAnimation);
    // The two button fields are read from ids whose names differ from the field names.
    this.btnPositiveRating = rootView.findViewById(R.id.hs_beacon_rate_positive);
    this.btnNegativeRating = rootView.findViewById(R.id.hs_beacon_rate_negative);
    // The thanks root is found by id and handed to the nested binding, which looks up its message
    // view. The found view must be a LinearLayout, or the assignment fails with a
    // ClassCastException.
    this.thanksFeedback = new ThanksFeedback(rootView.findViewById(R.id.thanksFeedback));
    this.touchArea = rootView.findViewById(R.id.touchArea);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleRatingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root rather than parent, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.hs_beacon_view_article_rating, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return new ArticleRatingBinding(root);
  }

  /** The thanks shown once a rating is sent. */
  public static final class ThanksFeedback implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView thanksMessage;

    /**
     * Package-private; the outer binding builds it from the thanksFeedback view.
     */
    ThanksFeedback(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
      this.thanksMessage = rootView.findViewById(R.id.thanksMessage);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }
}
