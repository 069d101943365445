package net.melvinia.android.common.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DelegatedSwipeViewPager extends ViewPager {

  private ViewPagerScrollDelegate delegate;

  public DelegatedSwipeViewPager(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returning true makes ViewPager treat the drag as a child scroll, so the page does not turn.
   * With no delegate, only the default child checks apply.
   */
  @Override protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    if (delegate != null) {
      // Scrolling towards the next page: let the delegate claim the scroll.
      if (dx < 0 && delegate.canScrollForward()) {
        return true;
      }
      // Scrolling towards the previous page: let the delegate claim the scroll.
      else if (dx > 0 && delegate.canScrollBackward()) {
        return true;
      }
    }
    return super.canScroll(v, checkV, dx, x, y);
  }

  /**
   * Passing null restores plain ViewPager behaviour.
   */
  public void setViewPageCanScrollDelegate(ViewPagerScrollDelegate delegate) {
    this.delegate = delegate;
  }
}
