/*
 * Fills the button and animation fields of the force-update screen from a source view and clears
 * them on unbind. Each lookup requires a view of the given class under its id. unbind may run only
 * once and throws if the bindings were already cleared.
 */
package net.melvinia.android.domain.featureflag;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import net.melvinia.android.R;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
    private ForceUpdateActivity target;

    @UiThread
    public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target, View source) {
        this.target = target;

        target.googlePlay = Utils.findRequiredViewAsType(source, R.id.googlePlay, "field 'googlePlay'", Button.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForceUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the guard above.
        this.target = null;

        target.googlePlay = null;
        target.animationView = null;
    }
}
