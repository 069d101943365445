/*
 * A text view that, when inflated from layout attributes, swaps in a drawable resource as its
 * background while keeping the padding those attributes gave it. The setup runs once from the
 * constructor, so the background and padding are fixed at creation time.
 */
package net.melvinia.android.domain.conversations.preview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.melvinia.android.R;

public class ThreadCountView extends AppCompatTextView {

    public ThreadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    // Setting a background resets padding, so the original padding is restored afterwards
    private void initBackground(Context context) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_thread_count);
        // All four padding values must be read before the background changes, or the restore below
        // would reapply the drawable's padding instead of the inflated values.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        setBackgroundCompat(background);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setBackgroundCompat(Drawable background) {
        setBackground(background);
    }

}
