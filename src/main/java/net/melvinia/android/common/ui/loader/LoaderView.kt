/*
 * Loading indicator that inflates its own child layout and runs a frame animation set as that
 * child's background. It shows itself while the animation plays and hides itself when stopped.
 */
package net.melvinia.android.common.ui.loader

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show

class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : LinearLayout(context, attrs,
    defStyleAttr) {

  /**
   * The drawable is looked up on first use and then cached, so startAnimation or stopAnimation
   * must come after onFinishInflate has added the loader child.
   */
  private val animationDrawableLazy: Lazy<AnimationDrawable> = lazy {
    findViewById<View>(R.id.loader).background as AnimationDrawable
  }

  private val animationDrawable: AnimationDrawable by animationDrawableLazy

  fun startAnimation() {
    show()
    animationDrawable.start()
  }

  fun stopAnimation() {
    hide()
    animationDrawable.stop()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // loader layout
    inflate(context, 2131493094, this)
  }
}
