/*
 * A screen showing an animation and a single button that opens a fixed store listing address in
 * whichever app handles a view intent. Views are bound right after the layout is set, and the
 * click listener is attached only after that, because the button field is null until binding fills
 * it.
 */
package net.melvinia.android.domain.featureflag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import net.melvinia.android.R;

public class ForceUpdateActivity extends AppCompatActivity {

    @BindView(R.id.forceUpdateButton)
    Button googlePlay;

    @BindView(R.id.forceUpdateAnimationView)
    LottieAnimationView animationView;

    /**
     * The intent carries no extras; a source activity is all a caller needs to start this screen.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ForceUpdateActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        googlePlay.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=net.melvinia.android"));
            startActivity(browserIntent);
        });
    }
}
