/*
 * A SearchView that always fills its parent's width, whatever layout params it is given.
 */
package net.melvinia.android.domain.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView

class FullWidthSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {

  override fun setLayoutParams(params: ViewGroup.LayoutParams) {
    // The caller's params object is changed in place, so any width from XML or a toolbar is
    // replaced.
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    super.setLayoutParams(params)
  }
}
