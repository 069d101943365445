package ui.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.beacon.ui.BeaconColors

/**
 * Colors the bottom edge effect for a [RecyclerView].
 *
 * @param colors to be used for coloring the edge effect.
 */
class ColoredEdgeEffectFactory(private val colors: BeaconColors) : RecyclerView.EdgeEffectFactory() {

  override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
    // Only the bottom overscroll glow takes the primary color; every other edge gets an effect
    // that shows nothing.
    return if (direction == DIRECTION_BOTTOM) {
      EdgeEffect(view.context).apply { color = colors.primaryColor }
    } else {
      // We only need to color the bottom edge effect for now
      InvisibleEdgeEffect(view.context)
    }
  }

  /**
   * Edge effect that draws nothing.
   */
  class InvisibleEdgeEffect(context: Context) : EdgeEffect(context) {
    /**
     * Returning false means no further frame is requested, so this effect never animates.
     */
    override fun draw(canvas: Canvas?): Boolean {
      return false
    }

    /**
     * Reports transparent so the color read back matches the nothing that is drawn.
     */
    override fun getColor(): Int {
      return Color.TRANSPARENT
    }
  }
}
