/*
 * A placeholder for the search screen that shows one image and title pair: a prompt before any
 * search, or a no-results message after one. Both public calls go through one helper, which also
 * makes the view visible. Nothing in this class hides it again, so callers set its visibility
 * themselves.
 */
package net.melvinia.android.domain.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.NoResultsBinding
import net.melvinia.android.R

class NoResultsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding = NoResultsBinding.inflate(LayoutInflater.from(context), this, true)

  fun showInitialState() = showState(
    R.drawable.ic_search_initial_state,
    R.string.no_results_initial_state_title
  )

  fun showNoResults() = showState(
    R.mipmap.ic_tumbleweed,
    R.string.no_results_title
  )

  private fun showState(@DrawableRes imageRes: Int, @StringRes titleRes: Int) {
    binding.noResultsImage.setImageResource(imageRes)
    binding.noResultsTitle.setText(titleRes)
    visibility = View.VISIBLE
  }
}
